/*
 * Closed set of feedback upload stages; FileSendSuccess is a class, so each instance is distinct
 * by identity.
 */
package com.zoho.apptics.core.feedback

sealed class FeedbackSyncStatus {
    object SendFile : FeedbackSyncStatus()
    class FileSendSuccess() : FeedbackSyncStatus()
    object SendFeedback : FeedbackSyncStatus()
    object FeedbackSent : FeedbackSyncStatus()
    object AttachmentSyncUpdate : FeedbackSyncStatus()
}
