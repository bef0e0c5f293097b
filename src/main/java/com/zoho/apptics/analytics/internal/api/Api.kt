/*
 * Holds the timing, response and network details of one API call and serialises them into the JSON
 * record passed on as an API engagement.
 */
package com.zoho.apptics.analytics.internal.api

import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.engage.AppticsEngagementType
import org.json.JSONObject

data class Api(val apiId: Long, val method: String) : AppticsEngagement {

    /**
     * Stays 0 until ApiTracker.stopApi sets the real response code.
     */
    var responseCode: Int = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var sessionStartTime: Long = 0
    var networkBandwidth: Int = 0
    var responseMessage: String = ""
    /**
     * Stays -1 until ApiTracker.startApi copies the module's network status.
     */
    var networkStatus: Int = -1
    var edge: String = ""

    override fun type(): AppticsEngagementType {
        return AppticsEngagementType.API
    }

    /**
     * Size is the character length of the serialised JSON, rebuilt on every call; asJSON here
     * always returns an object, so the 0 fallback never applies.
     */
    override fun size(): Int {
        return asJSON()?.toString()?.length ?: 0
    }

    override fun asJSON(): JSONObject? {
        return JSONObject().apply {
            put("apiid", apiId)
            put("method", method)
            put("responsecode", responseCode)
            put("responsemessage", responseMessage)
            put("starttime", startTime)
            put("endtime", endTime)
            put("sessionstarttime", sessionStartTime)
            put("networkstatus", networkStatus)
            put("networkbandwidth", networkBandwidth)
            put("edge", edge)
        }
    }


}
