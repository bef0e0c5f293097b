/*
 * Processes single and in-memory engagements, syncs them, and reports whether data is available.
 */
package com.zoho.apptics.core.engage

interface EngagementManager {
    fun processEngagement(engagement: AppticsEngagement)
    fun processInMemEngagements()
    suspend fun syncEngagements()
    suspend fun isEngagementDataAvailable(): Boolean
}
