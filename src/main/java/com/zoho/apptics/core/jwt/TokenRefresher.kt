/*
 * Obtains a fresh JWT for the device or anonymous identity and stores it on the AppticsJwtInfo
 * row. refreshToken drives the flow: getRefreshTokenRequestBody builds the body from the current
 * token's session token or, failing that, from the stored device uuid via buildUuidBody. It then
 * clears and persists an empty authToken, calls callFetchTokenApi, and hands the result to
 * processResponse, which saves any non-empty token through jwtDao. INVALID_DATA with numeric user
 * ids, or REFRESH_TOKEN_EXPIRED, leads to one rebuilt request through retryFetchToken. The passed
 * AppticsJwtInfo is the shared state, mutated and written back at each stage.
 */
package com.zoho.apptics.core.jwt

import android.content.Context
import android.util.Base64
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.getAaId
import com.zoho.apptics.core.getAppVersionId
import com.zoho.apptics.core.getApId
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getJwtEncodedPayload
import com.zoho.apptics.core.getMapId
import com.zoho.apptics.core.rsaDecrypt
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.network.AppticsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit

internal class TokenRefresher(private val context: Context, private val appticsDB: AppticsDB, private val retrofit: Retrofit) {

    /**
     * Runs the request synchronously with execute(), so it blocks the calling thread; refreshToken
     * and retryFetchToken reach it from inside Dispatchers.IO. A failed HTTP status still yields
     * an AppticsResponse built from the error body, so refreshToken can branch on its status code.
     * Any thrown error becomes apiFailureResponse().
     */
    fun callFetchTokenApi(requestBody: JSONObject): AppticsResponse {
        return try {
            val service = retrofit.create(AppticsService::class.java)
            val mapId = context.getMapId()
            val apId = context.getApId()
            val response = service.getBearerToken(mapId, apId, context.getJwtEncodedPayload(requestBody.toString())).execute()

            if (response.isSuccessful) {
                AppticsResponse(response.body()?.string())
            } else {
                AppticsResponse(response.errorBody()?.string())
            }
        } catch (e: Throwable) {
            AppticsResponse.apiFailureResponse()
        }
    }

    /**
     * Returns null when any step throws or when the uuid fallback cannot find its device or uuid.
     * The caller then sends nothing.
     */
    suspend fun getRefreshTokenRequestBody(appticsJwtInfo: AppticsJwtInfo): JSONObject? = withContext(Dispatchers.IO) {
        try {
            val requestBody = JSONObject()
            requestBody.put("appversionid", context.getAppVersionId())
            requestBody.put("aaid", context.getAaId())

            // An empty token carries no session token to reuse, so the body is identified by the
            // encrypted device uuid instead.
            if (appticsJwtInfo.authToken == "") {
                requestBody.buildUuidBody(appticsJwtInfo) ?: return@withContext null
            } else {
                // The payload is the second dot-separated JWT segment, in Base64url. A token without
                // one, bad Base64 or JSON, or a missing sessionToken throws, and the catch below
                // turns that into null.
                val payload = appticsJwtInfo.authToken.split(".")[1]
                val decodedPayload = String(Base64.decode(payload, Base64.URL_SAFE))
                val jsonPayload = JSONObject(decodedPayload)

                val sessiontoken = jsonPayload.getString("sessionToken")

                // The session token is decrypted and then re-encrypted before sending; a null
                // decryption falls back to the uuid body below.
                val decryptedToken = context.rsaDecrypt(sessiontoken)

                if (decryptedToken != null) {
                    requestBody.put("sessionToken", context.rsaEncrypt(decryptedToken))
                    // For anonymous identities deviceid carries mappedIdForRefresh and
                    // anondeviceid carries mappedDeviceId; buildUuidBody keeps the same mapping.
                    if (appticsJwtInfo.isAnonymous) {
                        requestBody.put("deviceid", appticsJwtInfo.mappedIdForRefresh)
                        requestBody.put("anondeviceid", appticsJwtInfo.mappedDeviceId)
                        requestBody.put("time", appticsJwtInfo.anonymousIdTime)
                    } else {
                        requestBody.put("deviceid", appticsJwtInfo.mappedDeviceId)
                        if (appticsJwtInfo.mappedUserIds.isNotEmpty()) {
                            val jsonArray = JSONArray()
                            appticsJwtInfo.mappedUserIds.forEach { jsonArray.put(it) }
                            requestBody.put("userids", jsonArray)
                        }
                    }
                } else {
                    requestBody.buildUuidBody(appticsJwtInfo) ?: return@withContext null
                }
            }

            requestBody
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Extends the receiver in place and returns it, or returns null before adding anything when no
     * device row matches the id or no last-synced uuid exists.
     */
    private suspend fun JSONObject.buildUuidBody(appticsJwtInfo: AppticsJwtInfo): JSONObject? {
        val deviceDao = appticsDB.deviceDao
        val idToCheck = if (appticsJwtInfo.isAnonymous) appticsJwtInfo.mappedIdForRefresh else appticsJwtInfo.mappedDeviceId

        if (deviceDao.getDeviceInfoWithAppticsDeviceId(idToCheck) == null) {
            return null
        }

        val uuid = deviceDao.getUuidForLastSyncedDevice() ?: return null
        put("uuid", context.rsaEncrypt(uuid))
        if (appticsJwtInfo.isAnonymous) {
            put("deviceid", appticsJwtInfo.mappedIdForRefresh)
            put("anondeviceid", appticsJwtInfo.mappedDeviceId)
            put("time", appticsJwtInfo.anonymousIdTime)
        } else {
            put("deviceid", appticsJwtInfo.mappedDeviceId)
            if (appticsJwtInfo.mappedUserIds.isEmpty()) return this
            val jsonArray = JSONArray()

            // Only ids whose user record exists and is not flagged fromOldSDK are sent, and
            // userids is omitted when none pass. The session-token branch above sends every id
            // unfiltered.
            appticsJwtInfo.mappedUserIds.forEach {
                val appticsUserDetailModel = AppticsCoreGraph.appticsUserManager.getUserWithAppticsId(it)

                if (appticsUserDetailModel != null && !appticsUserDetailModel.fromOldSDK) {
                    jsonArray.put(it)
                }
            }
            if (jsonArray.length() > 0) {
                put("userids", jsonArray)
            }

        }
        return this
    }

    /**
     * optString yields "" when the key is absent. Such an empty token is not saved, yet it is
     * returned as "" rather than null; null means the response was not a success.
     */
    suspend fun processResponse(response: AppticsResponse, jwtInfo: AppticsJwtInfo): String? = withContext(Dispatchers.IO) {
        if (response.isSuccess) {
            val token: String
            if (jwtInfo.isAnonymous) {
                token = response.dataJson.optString("anon_token")

            } else {
                token = response.dataJson.optString("token")

            }
            if (token.isNotEmpty()) {
                jwtInfo.fetchedTimeInMillis = getCurrentTime()
                jwtInfo.authToken = token
                appticsDB.jwtDao.update(jwtInfo)
            }

            token
        } else {
            null
        }
    }

    suspend fun refreshToken(appticsJwtInfo: AppticsJwtInfo): String? = withContext(Dispatchers.IO) {
        val requestBody = getRefreshTokenRequestBody(appticsJwtInfo) ?: return@withContext null
        // The stored token is cleared before the network call, so it stays empty if the call
        // fails. Because authToken is now "", any retry rebuilds its body through buildUuidBody.
        appticsJwtInfo.authToken = ""

        appticsDB.safeDbCall { jwtDao.update(appticsJwtInfo) }

        val response = callFetchTokenApi(requestBody)

        return@withContext when (response.statusCode) {
            AppticsResponse.StatusCodes.INVALID_DATA -> {
                var userIdUpdated = false
                // Ids that parse as Long, such as "12345", are marked as coming from the old SDK;
                // an id like "a1b2" makes toLong throw and is left unmarked. A retry then filters
                // the marked ids out in buildUuidBody.
                appticsJwtInfo.mappedUserIds.forEach {
                    try {
                        it.toLong()
                        AppticsCoreGraph.appticsUserManager.markUserIdAsObtainedFromOldSDK(it)
                        userIdUpdated = true
                    } catch (e: Exception) {
                        // not old sdk data
                    }

                }
                if (userIdUpdated) {
                    retryFetchToken(appticsJwtInfo)
                } else {
                    processResponse(response, appticsJwtInfo)
                }
            }
            // An expired refresh token is answered with a single retry that uses the uuid body.
            AppticsResponse.StatusCodes.REFRESH_TOKEN_EXPIRED -> retryFetchToken(appticsJwtInfo)
            else -> {
                processResponse(response, appticsJwtInfo)
            }
        }
    }

    /**
     * Retries exactly once: the new response goes straight to processResponse, with no further
     * status-code handling.
     */
    private suspend fun retryFetchToken(appticsJwtInfo: AppticsJwtInfo): String? {
        val requestBody = getRefreshTokenRequestBody(appticsJwtInfo) ?: return null
        val response = callFetchTokenApi(requestBody)
        return processResponse(response, appticsJwtInfo)
    }
}
