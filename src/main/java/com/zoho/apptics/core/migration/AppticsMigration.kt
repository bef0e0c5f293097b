package com.zoho.apptics.core.migration

interface AppticsMigration {
    suspend fun delete()
    suspend fun getCurrentUuidVsDeviceIdPair(): Pair<String, String>?
    suspend fun getUserIdAndTrackingState(): Triple<String?, String?, Int>?

    /**
     * The device the old SDK registered, or null when it left none.
     */
    suspend fun getOldDeviceDetails(): OldDeviceDetails?

    class OldDeviceDetails(val randomId: String, val deviceId: String, val anonymousId: String)
}
