package com.zoho.apptics.core.feedback

/**
 * The server did not accept the feedback itself.
 */
class FeedbackSyncFailure : FeedbackSyncStatus()
