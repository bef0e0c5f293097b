package com.zoho.apptics.core.feedback

/**
 * The feedback could not be built (no device known yet), so nothing was sent.
 */
class UnknownFailure : FeedbackSyncStatus()
