/*
 * Times API calls between a start and a stop: startApi keeps an Api with its start time and
 * network state in a concurrent map under a generated track id. stopApi removes it, adds the end
 * time, response and current session start, then submits it as engagement data.
 */
package com.zoho.apptics.analytics.internal.api

import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.analytics.internal.session.SessionTracker
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import java.util.concurrent.ConcurrentHashMap

internal class ApiTracker(private val sessionTracker: SessionTracker) {

    private val apis = ConcurrentHashMap<Int, Api>()

    fun startApi(apiId: Long, method: String): Int {
        val currentTime = getCurrentTime()
        // Hash of id and start millis; two starts of one apiId in the same millisecond get the
        // same id, and the later replaces the earlier.
        val trackId = "$apiId-$currentTime".hashCode()
        val api = Api(apiId, method).apply {
            startTime = currentTime
            networkStatus = AppticsModule.networkStatus
            edge = AppticsModule.edgeStatus
        }
        apis[trackId] = api
        return trackId
    }

    fun stopApi(trackId: Int, responseCode: Int, errorMessage: String = "") {
        // Unknown or already-stopped ids make remove return null, so a call is reported at most
        // once.
        apis.remove(trackId)?.run {
            endTime = getCurrentTime()
            this.responseCode = responseCode
            responseMessage = errorMessage
            sessionStartTime = sessionTracker.currentSession?.startTime ?: 0
            AppticsAnalytics.addEngagementData(this)
        }
    }

}
