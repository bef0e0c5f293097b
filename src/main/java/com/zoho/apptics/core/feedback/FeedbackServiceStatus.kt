package com.zoho.apptics.core.feedback

/**
 * Outcome of a send through the foreground service; the service matches it by name.
 */
enum class FeedbackServiceStatus {
    SUCCESS,
    RETRY,
    FAILURE
}
