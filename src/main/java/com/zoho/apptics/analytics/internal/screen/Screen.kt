package com.zoho.apptics.analytics.internal.screen

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import org.json.JSONObject

/**
 * @sdkDocumentation
 * This file contains a data class `Screen` that represents a screen in the SDK.
 * The `Screen` data class contains properties such as `screenName`, `networkStatus`, `networkBandwidth`, `serviceProvider`,
 * `orientation`, `batteryIn`, `batteryOut`, `edge`, `startTime`, `endTime`, and `sessionStartTime`.
 * The `Screen` class is used to store information about a screen in the SDK.
 * The `Screen` class implements the `AppticsEngagement` interface, which defines methods for working with engagement objects.
 * The `Screen` class implements `asJSON`, `type` and `size` of `AppticsEngagement` and overrides `equals`, `hashCode`
 * and `toString` to provide appropriate implementations for the `Screen` data class.
 */
internal data class Screen(val screenName: String) : AppticsEngagement {
    /**
     * -1 marks values not yet recorded, and batteryOut keeps it until the screen's exit is
     * processed.
     */
    var networkStatus = -1
    var networkBandwidth: Int = 0
    var serviceProvider = ""
    var orientation: Int = -1
    var batteryIn: Int = -1
    var batteryOut: Int = -1
    var edge = ""
    var startTime: Long = 0L
    var endTime: Long = 0L
    var sessionStartTime: Long = 0L

    /**
     * Unlike Event, every field is always written, so the JSON has a fixed set of keys.
     */
    override fun asJSON(): JSONObject? {
        return JSONObject().apply {
            put("screen", screenName)
            put("networkstatus", networkStatus)
            put("networkbandwidth", networkBandwidth)
            put("serviceprovider", serviceProvider)
            put("orientation", orientation)
            put("batteryin", batteryIn)
            put("batteryout", batteryOut)
            put("edge", edge)
            put("starttime", startTime)
            put("endtime", endTime)
            put("sessionstarttime", sessionStartTime)
        }
    }

    override fun type(): AppticsEngagementType {
        return AppticsEngagementType.SCREEN
    }

    /**
     * Equality uses only screenName, so separate visits to the same screen compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Screen) return false

        if (screenName != other.screenName) return false

        return true
    }

    /**
     * Matches equals by hashing screenName alone.
     */
    override fun hashCode(): Int {
        return screenName.hashCode()
    }

    override fun toString(): String {
        return "Screen(screenName=$screenName)"
    }

    /**
     * Size is the character count of the serialized JSON, rebuilt on every call.
     */
    override fun size(): Int {
        return asJSON()?.toString()?.length ?: 0
    }
}
