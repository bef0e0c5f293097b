package com.zoho.apptics.core.engage

import org.json.JSONObject

/**
 * One recorded engagement (screen, session, event, API call...). size() is what it counts
 * towards the in-memory threshold before the buffer is stored.
 */
interface AppticsEngagement {
    fun asJSON(): JSONObject?
    fun type(): AppticsEngagementType
    fun size(): Int
}
