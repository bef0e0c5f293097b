/*
 * Obtains a bearer token from the Apptics service. fetchToken builds a JSON body holding the app
 * version id and aaid, then runs the blocking Retrofit call on the IO dispatcher. It returns the
 * token, or null when the response is not a success.
 */
package com.zoho.apptics.core.jwt

import android.content.Context
import com.zoho.apptics.core.getAaId
import com.zoho.apptics.core.getApId
import com.zoho.apptics.core.getAppVersionId
import com.zoho.apptics.core.getJwtEncodedPayload
import com.zoho.apptics.core.getMapId
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.network.AppticsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Retrofit

class FreshTokenGenerator(
    val context: Context,
    val retrofit: Retrofit
) {

    fun callFetchTokenApi(requestBody: JSONObject): AppticsResponse {

        // Any exception from creating the service or running the call is caught here and becomes
        // apiFailureResponse at the return.
        val tokenResponse = runCatching {
            val service = retrofit.create(AppticsService::class.java)
            val mapId = context.getMapId()
            val apId = context.getApId()
            // The request JSON is passed through getJwtEncodedPayload before sending, alongside
            // mapId and apId.
            val response = service.getBearerToken(mapId, apId, context.getJwtEncodedPayload(requestBody.toString()))
                .execute()

            if (response.isSuccessful) {
                AppticsResponse(response.body()?.string())

            } else {
                // The error body is wrapped the same way, so whether the call succeeded is decided
                // by AppticsResponse from that text.
                AppticsResponse(response.errorBody()?.string())
            }
        }

        return tokenResponse.getOrNull() ?: AppticsResponse.apiFailureResponse()
    }

    suspend fun fetchToken(): String? =
        withContext(Dispatchers.IO) {
            val params = JSONObject()
            params.put("appversionid", context.getAppVersionId())
            params.put("aaid", context.getAaId())
            val tokenResponse = callFetchTokenApi(params)
            if (tokenResponse.isSuccess) {
                // optString gives an empty string rather than null when the token key is missing.
                return@withContext tokenResponse.dataJson.optString("token")
            } else {
                return@withContext null
            }
        }
}
