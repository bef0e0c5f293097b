package com.zoho.apptics.analytics.internal.event

import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import org.json.JSONObject

/**
 * @sdkDocumentation  Event tracker class is used to track the occurrence of any events which needs to be reported to the Analytics server.
 *
 * </br> ` stores event details  `
 *
 * ` registers occurred event `
 *
 */
internal class EventTracker(val screenTracker: ScreenTracker) {

    /**
     * @sdkDocumentation This method is used to get the appropriate event ID for a given event.
     * It looks up the event in the `eventsIdMapping` first by event and group name, then by "eventName-groupName",
     * then by the event name alone, and returns 0 if none is found.
     * @param eventName The name of the event.
     * @param groupName The name of the group.
     * @return [Long] The event ID for the given event.
     */
    fun getEventId(eventName: String, groupName: String): Long {
        // 0 means "not found" and triggers the next fallback. For eventName "login" and groupName
        // "auth", this tries ("login", "auth"), then "login-auth", then "login", and returns 0 if
        // all three miss.
        var id = AppticsEvents.eventsIdMapping.getIdForEvent(eventName, groupName)
        if (id == 0L) {
            id = AppticsEvents.eventsIdMapping.getIdForEvent("$eventName-$groupName")
            if (id == 0L) {
                id = AppticsEvents.eventsIdMapping.getIdForEvent(eventName)
            }
        }
        return id
    }

    /**
     * @sdkDocumentation This method is used to get the appropriate group ID for a given event.
     * The lookup falls back in the same order as [getEventId].
     * @param eventName The name of the event.
     * @param groupName The name of the group.
     * @return [Long] The group ID for the given event.
     */
    fun getGroupId(eventName: String, groupName: String): Long {
        // Resolved independently of getEventId, so the group id may come from a different fallback
        // step than the event id.
        var id = AppticsEvents.eventsIdMapping.getGroupIdForEvent(eventName, groupName)
        if (id == 0L) {
            id = AppticsEvents.eventsIdMapping.getGroupIdForEvent("$eventName-$groupName")
            if (id == 0L) {
                id = AppticsEvents.eventsIdMapping.getGroupIdForEvent(eventName)
            }
        }
        return id
    }

    /**
     * @sdkDocumentation  Creates event object using provided eventId and groupId, stamped with the current time, and passes it to [AppticsAnalytics] as engagement data
     * @param eventId Unique id of the event
     * @param groupId Unique id of the group to which event belongs to
     * @param customProps custom properties of event
     */
    fun registerEvent(eventId: Long, groupId: Long, customProps: JSONObject? = null) {
        // A new Event is built on every call, even when the same ids were registered before.
        var event = Event(eventId, groupId)
        event.customProperties = customProps
        // Only the start time is set, and endTime stays 0.
        event.startTime = getCurrentTime()
        event.sessionStartTime = AppticsModule.sessionStartTime
        // This is whatever processInScreen last recorded, or "" if no screen has been entered yet.
        event.screen = screenTracker.currentScreen
        event.networkStatus = AppticsModule.networkStatus
        event.edge = AppticsModule.edgeStatus
        // networkBandwidth is not filled in here and is reported as 0.
        AppticsAnalytics.addEngagementData(event)
    }
}
