/*
 * Holds one app session's start and end times, battery levels, network, orientation and device
 * details, and serializes them as a SESSION engagement. Start time and starting battery are fixed
 * at construction; the other fields are filled in afterwards. The session yields no JSON until
 * both start and end time are nonzero.
 */
package com.zoho.apptics.analytics.internal.session

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import org.json.JSONObject

/**
 * Data class client App session details
 * @property startTime App start time
 * @property batteryIn Battery status at start time
 * */
internal data class Session(
    val startTime: Long,
    val batteryIn: Int,
) : AppticsEngagement {

    var firstSession: Boolean = false
    var endTime: Long = 0
    var networkStatus: Int = -1
    var networkBandwidth: Int = 0
    var batteryOut: Int = -1
    var serviceProvider: String = ""
    var orientation: Int = -1
    var edge: String = ""
    var ram: String = ""
    var rom: String = ""

    override fun asJSON(): JSONObject? {

        // A session not yet ended (endTime 0), or one with no start time, serializes to null, so
        // size reports 0 for it.
        return if (startTime != 0L && endTime != 0L)
            JSONObject().apply {
                put("firstsession", firstSession)
                put("starttime", startTime)
                put("endtime", endTime)
                put("networkstatus", networkStatus)
                put("networkbandwidth", networkBandwidth)
                put("orientation", orientation)
                put("edge", edge)
                put("ram", ram)
                put("rom", rom)
                put("serviceprovider", serviceProvider)
                put("batteryin", batteryIn)
                put("batteryout", batteryOut)
            } else null
    }

    override fun size(): Int {

        // Size is the character length of the JSON text, rebuilt on every call.
        return asJSON()?.toString()?.run { length } ?: 0
    }

    override fun type(): AppticsEngagementType {

        return AppticsEngagementType.SESSION
    }
}
