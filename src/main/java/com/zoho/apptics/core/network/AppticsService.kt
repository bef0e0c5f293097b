/*
 * Retrofit declaration of the SDK's HTTP calls. Each method returns an unexecuted Call; nothing is
 * sent until the caller executes or enqueues it. Every call carries mapId and apId as query
 * values. Bodies are prebuilt RequestBody objects, except the form field of addFeedback and the
 * multipart file of addAttachment.
 */
package com.zoho.apptics.core.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The SDK's server calls. Each is POST "<method name>" under the base URL (apptics_base_url); the
 * bearer token goes in the Authorization header, scalars as query values (a null one is left
 * out) and the signed body as is. Answers are read by AppticsResponse.
 */
interface AppticsService {
    /**
     * The only call with no Authorization header; the mapping and app ids and the body are all it
     * sends.
     */
    @POST("getBearerToken")
    fun getBearerToken(
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * isRegister is sent as "true" or "false"; deviceId is optional and is left out when null,
     * while uuid and trackingState are required.
     */
    @POST("registerOrUpdateDevice")
    fun registerOrUpdateDevice(
        @Header("Authorization") bearerToken: String,
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Query("uuid") uuid: String,
        @Body body: RequestBody,
        @Query("isRegister") isRegister: Boolean,
        @Query("trackingState") trackingState: String,
        @Query("deviceId") deviceId: String?
    ): Call<ResponseBody>

    /**
     * Identifies the device by anonymousId alone; no deviceId is sent.
     */
    @POST("updateAnonymousDevice")
    fun updateAnonymousDevice(
        @Header("Authorization") bearerToken: String,
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Query("anonymousId") anonymousId: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * The new state is passed as a plain string in the query.
     */
    @POST("updateDeviceStatus")
    fun updateDeviceStatus(
        @Header("Authorization") bearerToken: String,
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Query("deviceId") deviceId: String,
        @Query("state") state: String
    ): Call<ResponseBody>

    /**
     * Sends only the body beyond the token and the two common ids.
     */
    @POST("getUpdates")
    fun getUpdates(
        @Header("Authorization") bearerToken: String,
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * Takes exactly the same parameters as registerUserWithOrgId; only the path differs.
     */
    @POST("registerUser")
    fun registerUser(
        @Header("Authorization") bearerToken: String,
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Query("userId") userId: String,
        @Query("deviceId") deviceId: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    @POST("registerUserWithOrgId")
    fun registerUserWithOrgId(
        @Header("Authorization") bearerToken: String,
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Query("userId") userId: String,
        @Query("deviceId") deviceId: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * Any of the four identity values may be null, and a null one is dropped from the URL, so the
     * server sees whichever ids are known.
     */
    @POST("sendEngagements")
    fun sendEngagements(
        @Header("Authorization") bearerToken: String,
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Query("deviceId") deviceId: String?,
        @Query("orgId") orgId: String?,
        @Query("anonymousId") anonymousId: String?,
        @Query("userId") userId: String?,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * Parameter order does not matter to Retrofit, so userId after the body still goes in the
     * query; type and packageName are required.
     */
    @POST("sendExceptions")
    fun sendExceptions(
        @Header("Authorization") bearerToken: String,
        @Query("type") type: String,
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Query("packageName") packageName: String,
        @Query("deviceId") deviceId: String?,
        @Query("orgId") orgId: String?,
        @Query("anonymousId") anonymousId: String?,
        @Body body: RequestBody,
        @Query("userId") userId: String?
    ): Call<ResponseBody>

    /**
     * Same identity parameters as sendEngagements, with a different path.
     */
    @POST("sendBatchedLogs")
    fun sendBatchedLogs(
        @Header("Authorization") bearerToken: String,
        @Query("mapId") mapId: String,
        @Query("apId") apId: String,
        @Query("deviceId") deviceId: String?,
        @Query("orgId") orgId: String?,
        @Query("anonymousId") anonymousId: String?,
        @Query("userId") userId: String?,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * The payload is a String, so it goes as the form field "payload".
     */
    @FormUrlEncoded
    @POST("addFeedback")
    fun addFeedback(
        @Header("Authorization") accessToken: String,
        @Query("mapId") mastermapId: String,
        @Query("apId") apId: String,
        @Query("guestMam") guestMam: String?,
        @Query("guest") guest: String?,
        @Query("orgId") orgId: String?,
        @Query("same") same: String?,
        @Query("userId") userId: String?,
        @Field("payload") payload: String
    ): Call<ResponseBody>

    /**
     * Multipart request: the file travels as one part, and feedbackId, a Long, goes in the query.
     */
    @Multipart
    @POST("addAttachment")
    fun addAttachment(
        @Header("Authorization") accessToken: String,
        @Query("mapId") mastermapId: String,
        @Query("apId") apId: String,
        @Query("feedbackId") feedbackId: Long,
        @Part file: MultipartBody.Part
    ): Call<ResponseBody>
}
