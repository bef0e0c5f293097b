/*
 * Contract for getting and storing bearer tokens per device id; every call suspends.
 */
package com.zoho.apptics.core.jwt

interface AppticsJwtManager {
    /**
     * forceRefresh and isSync default to false; the nullable result allows no token to be
     * returned.
     */
    suspend fun getBearerToken(deviceId: String, forceRefresh: Boolean = false, isSync: Boolean = false): String?
    suspend fun getJWTforDeviceId(deviceId: String): AppticsJwtInfo?
    suspend fun updateUserPrivilege(deviceId: String, userId: String, authToken: String)
    /**
     * When omitted, mappedIdForRefresh is empty and anonymousIdTimeInMillis is 0.
     */
    suspend fun addOrUpdateToken(
        deviceId: String,
        authToken: String,
        fetchedTimeInMillis: Long,
        mappedIdForRefresh: String = "",
        anonymousIdTimeInMillis: Long = 0L
    )
}
