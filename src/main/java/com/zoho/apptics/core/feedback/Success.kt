package com.zoho.apptics.core.feedback

/**
 * The feedback and all its attachments were sent.
 */
class Success : FeedbackSyncStatus()
