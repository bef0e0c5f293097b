package com.zoho.apptics.analytics

import com.zoho.apptics.analytics.internal.di.ZAnalyticsGraph

object AppticsApiTracker {

    /**
     * START TRACKING OF API PERFORMANCE
     * @param apiId the id of the api to track the performance. If custom ids are provide, you can get it from EventsIdMapping Class
     * @param requestMethod the Method of the request
     * @return a tracking Id, this id will be used while calling endTrackApi
     * @see com.zoho.apptics.analytics.EventsIdMapping
     */
    fun startTrackApi(apiId: Long, requestMethod: String): Int {
        // Keep the returned id and pass it unchanged to endTrackApi with the response code, so the
        // stop matches this start.
        return ZAnalyticsGraph.apiTracker.startApi(apiId, requestMethod)
    }

    /**
     * STOP TRACKING OF API PERFORMANCE
     * @param trackingId the tracking id return while calling startTrackApi
     * @param responseCode the response code of the api call
     */
    fun endTrackApi(trackingId: Int, responseCode: Int) {
        ZAnalyticsGraph.apiTracker.stopApi(trackingId, responseCode)
    }

}
