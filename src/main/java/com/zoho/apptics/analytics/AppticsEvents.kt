/*
 * Records analytics events under numeric event and group ids. Each addEvent overload takes ids
 * from an EventProtocol or looks them up by name and group in the event tracker, converts any
 * string map to a JSONObject, then calls trackEvent, which notifies every listener before
 * registering the event.
 */
package com.zoho.apptics.analytics

import com.zoho.apptics.analytics.internal.di.ZAnalyticsGraph

import org.json.JSONObject

object AppticsEvents {

    /**
     * A listener added twice is notified twice per event; removeListener drops only its first
     * occurrence.
     */
    internal var listeners = arrayListOf<AppticsEventListener>()
    /**
     * Replaced by EventsIdMapping.setUpMapping; defaults to ZAEventsIdMapping.
     */
    internal var eventsIdMapping: EventsIdMapping = ZAEventsIdMapping

    @JvmOverloads
    fun addEvent(eventProtocol: EventProtocol, customProperties: JSONObject? = null) {
        trackEvent(eventProtocol.value, eventProtocol.groupId, customProperties)
    }


    fun addEvent(eventProtocol: EventProtocol, customPropertiesMap: HashMap<String, String>) {
        val customProperties = JSONObject()
        customPropertiesMap.forEach {
            customProperties.put(it.key, it.value)
        }
        trackEvent(eventProtocol.value, eventProtocol.groupId, customProperties)
    }


    @JvmOverloads
    fun addEvent(eventName: String, eventGroup: String = "j_default", customProperties: JSONObject? = null) {
        val eventId = ZAnalyticsGraph.eventTracker.getEventId(eventName, eventGroup)
        val groupId = ZAnalyticsGraph.eventTracker.getGroupId(eventName, eventGroup)

        // If either looked-up id is 0 the event is dropped silently, without notifying listeners.
        if (eventId != 0L && groupId != 0L) {
            trackEvent(eventId, groupId, customProperties)
        }
    }

    fun addEvent(eventName: String, eventGroup: String, customPropertiesMap: HashMap<String, String>) {
        val eventId = ZAnalyticsGraph.eventTracker.getEventId(eventName, eventGroup)
        val groupId = ZAnalyticsGraph.eventTracker.getGroupId(eventName, eventGroup)
        if (eventId != 0L && groupId != 0L) {
            val customProperties = JSONObject()
            customPropertiesMap.forEach {
                customProperties.put(it.key, it.value)
            }
            trackEvent(eventId, groupId, customProperties)
        }
    }

    fun addEvent(eventName: String, customPropertiesMap: HashMap<String, String>) {
        // Falls back to the same "j_default" group the overload above uses by default.
        addEvent(eventName, "j_default", customPropertiesMap)
    }

    private fun trackEvent(eventId: Long, groupId: Long, customProperties: JSONObject?) {
        listeners.forEach {
            it.onAddEvent(eventId)
        }
        if (customProperties != null) {
            // Property sets whose JSON text exceeds 3000 characters are not registered, though
            // listeners were already told of the event; null properties are always registered.
            if (customProperties.toString().length <= 3000) {
                ZAnalyticsGraph.eventTracker.registerEvent(eventId, groupId, customProperties)
            }
        }else{
            ZAnalyticsGraph.eventTracker.registerEvent(eventId, groupId, customProperties)
        }
    }

    fun addListener(listener: AppticsEventListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AppticsEventListener) {
        listeners.remove(listener)
    }
}
