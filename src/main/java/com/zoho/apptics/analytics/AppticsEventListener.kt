package com.zoho.apptics.analytics

/**
 * Told of every event added through AppticsEvents (see AppticsEvents.addListener).
 */
interface AppticsEventListener {
    fun onAddEvent(eventId: Long)
}
