package com.zoho.apptics.feedback

/**
 * The foreground service's sending state; RETRY and DELETE also name the actions of its failure
 * notification, which FeedbackReceiver handles.
 */
internal enum class Status {
    INTITAL, SUCCESS, RETRY, FAILURE, DELETE
}
