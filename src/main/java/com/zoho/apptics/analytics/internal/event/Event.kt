package com.zoho.apptics.analytics.internal.event

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import org.json.JSONObject

/**
 * @sdkDocumentation
 * This file contains the data class `Event`, which represents an event that occurs in an app.
 * The `Event` class implements the `AppticsEngagement` interface and is used to track user interactions with the app.
 * It contains information such as event ID, group ID, start time, end time, network status, custom properties, and more.
 * The `startTime` property represents the time at which the event occurred.
 * The `endTime` property represents the time at which the event ended.
 * The `sessionStartTime` property represents the time at which the session started.
 * The `networkStatus` property represents the status of the network when the event occurred.
 * The `customProperties` property represents any custom properties associated with the event.
 * The `Event` class provides methods to convert the event data to JSON format.
 * The `Event` class implements `asJSON`, `type` and `size` of the `AppticsEngagement` interface,
 * and overrides `equals`, `hashCode` and `toString`.
 */
internal data class Event(val eventId: Long, val groupId: Long) : AppticsEngagement {
    /**
     * registerEvent stamps only startTime here, so endTime stays 0 in the JSON of events created
     * there.
     */
    var startTime: Long = 0L
    var endTime: Long = 0L
    var sessionStartTime: Long = 0L
    /**
     * -1 until a tracker copies the module's network status in.
     */
    var networkStatus = -1
    var networkBandwidth: Int = 0
    var customProperties: JSONObject? = null
    var screen = ""
    var edge: String = ""

    override fun asJSON(): JSONObject? {
        return JSONObject().apply {
            put("event", eventId)
            put("group", groupId)
            put("screen", screen)
            put("starttime", startTime)
            put("endtime", endTime)
            put("sessionstarttime", sessionStartTime)
            put("networkstatus", networkStatus)
            put("networkbandwidth", networkBandwidth)
            put("edge", edge)
            // The "customproperties" key is left out entirely when there are no custom properties,
            // rather than written as null.
            customProperties?.also { put("customproperties", it) }
        }
    }

    override fun type(): AppticsEngagementType {
        return AppticsEngagementType.EVENT
    }

    /**
     * Equality looks only at eventId and groupId, so two events with the same ids but different
     * times or properties compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event) return false

        if (eventId != other.eventId) return false
        if (groupId != other.groupId) return false

        return true
    }

    /**
     * Hashes the same two ids that equals compares, so equal events always share a hash code.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + groupId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Event(eventId=$eventId, groupId=$groupId)"
    }

    /**
     * Size is the character count of the serialized JSON, rebuilt on every call.
     */
    override fun size(): Int {
        return asJSON()?.toString()?.length ?: 0
    }
}
