/*
 * Sync status that names, by URI, the attachment file that failed to sync.
 */
package com.zoho.apptics.core.feedback

class AttachmentSyncFailure(val fileUri: String) : FeedbackSyncStatus()
