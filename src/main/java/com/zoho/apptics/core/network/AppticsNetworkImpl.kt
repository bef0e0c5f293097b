/*
 * Sends authenticated API calls on the IO dispatcher. Each public entry point loads the stored
 * device record and an optional user record, then gets a bearer token keyed by the device id or
 * the anonymous id. It hands a Retrofit instance, that token and both records to a caller-supplied
 * lambda that builds the call. performRequest executes the call and turns the outcome into an
 * AppticsResponse. makeNetworkRequestWithAuth syncs the device and user first and retries once on
 * an expired session. makeRequestWithAuthUsingPreFetchedValues skips syncing, rejects incomplete
 * records and uses the call-timeout Retrofit.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import java.net.UnknownHostException

class AppticsNetworkImpl(
    private val retrofit: Retrofit,
    private val retrofitWithCallTimeout: Retrofit,
    private val jwtManager: AppticsJwtManager,
    private val deviceManager: AppticsDeviceManager,
    private val userManager: AppticsUserManager
) : AppticsNetwork {


    /**
     * Reads the error body as well as the success body, so a server failure JSON still reaches
     * AppticsResponse parsing for its error_code; a null body gives a null string and so
     * UNKNOWN_FAILURE. Because Throwable is caught, any failure, including one thrown by the
     * lambda, becomes UNKNOWN_HOST for UnknownHostException or UNKNOWN_FAILURE otherwise, and the
     * method does not throw.
     */
    private suspend fun performRequest(requestFunction: suspend (retrofit: Retrofit, bearerToken: String, appticsDeviceInfo: AppticsDeviceInfo, appticsUserInfo: AppticsUserInfo?) -> Call<ResponseBody>, token: String, deviceInfo: AppticsDeviceInfo, userInfo: AppticsUserInfo?, useCallTimeout: Boolean) = try {
        val retrofitToUse = if (useCallTimeout) {
            retrofitWithCallTimeout
        } else {
            retrofit
        }
        val call = requestFunction(retrofitToUse, token, deviceInfo, userInfo)
        // execute() blocks the calling thread, which is why both callers wrap their work in
        // withContext(Dispatchers.IO).
        val response = call.execute()
        val responseString = if (response.isSuccessful) {
            response.body()?.string()
        } else {
            response.errorBody()?.string()
        }
        AppticsResponse(responseString)
    } catch (ex: Throwable) {
        if (ex is UnknownHostException){
            AppticsResponse.unknownHostResponse()
        }else{
            AppticsResponse.apiFailureResponse()
        }
    }

    override suspend fun makeNetworkRequestWithAuth(deviceRowId: Int, userRowId: Int, requestFunction: suspend (retrofit: Retrofit, bearerToken: String, appticsDeviceInfo: AppticsDeviceInfo, appticsUserInfo: AppticsUserInfo?) -> Call<ResponseBody>): AppticsResponse = withContext(
        Dispatchers.IO) {

        // A missing device row ends the request before any sync or token work.
        val deviceInfo = deviceManager.getDeviceInfoWithId(deviceRowId) ?: return@withContext AppticsResponse.apiFailureResponse()
        // The device sync must succeed before anything else; its failed response is returned
        // unchanged so the caller keeps its status code.
        val deviceSyncResponse = deviceManager.syncDeviceWithRetry()
        if (!deviceSyncResponse.isSuccess) {
            return@withContext deviceSyncResponse
        }

        // -1 means no user: no user sync runs, userInfo stays null and the token is later keyed by
        // the anonymous id.
        val userInfo : AppticsUserInfo? = if (userRowId != -1) {
            val syncUserResponse = userManager.syncUserWithRetry(userRowId)
            if (!syncUserResponse.isSuccess) {
                return@withContext syncUserResponse
            }
            // The user record is read only after its sync has returned success.
            userManager.getUserWithRowId(userRowId)
        }else{
            null
        }

        // Unlike a missing stored row, missing current device info throws instead of returning a
        // failure response, and withContext passes the exception to the caller.
        val currentDeviceInfo = deviceManager.getCurrentDeviceInfo() ?: throw IllegalStateException(
            "Apptics current device info is null."
        )

        var finalDeviceInfo: AppticsDeviceInfo = deviceInfo

        // Fall back to the current device info when the stored one is incomplete
        if (deviceInfo.modelId == -1L
            || deviceInfo.osVersionId == -1L
            || deviceInfo.deviceId.isEmpty()
            || deviceInfo.timeZoneId == -1L
            || deviceInfo.deviceTypeId == -1L
        ) {

            finalDeviceInfo = currentDeviceInfo

        }


        // A record whose meta JSON is null aborts with UNKNOWN_FAILURE before any token is
        // requested.
        if (finalDeviceInfo.asMetaJson() == null) {
            return@withContext AppticsResponse.apiFailureResponse()
        }

        // Example: userRowId 5 keys the token by deviceId, while userRowId -1 keys it by
        // anonymousId.
        val deviceIdForApi = if (userRowId != -1) finalDeviceInfo.deviceId else finalDeviceInfo.anonymousId
        val token = jwtManager.getBearerToken(deviceIdForApi)
        if (token == null) {
            return@withContext AppticsResponse.apiFailureResponse()
        }
        var response = performRequest(requestFunction, token, finalDeviceInfo, userInfo, false)

        // Only one retry happens; if the retried call also reports SESSION_TOKEN_EXPIRED, that
        // response is returned as is.
        if (!response.isSuccess && response.statusCode == AppticsResponse.StatusCodes.SESSION_TOKEN_EXPIRED) {
            // Retry with new token
            val forceRefreshDeviceIdForApi = if (userRowId != -1) finalDeviceInfo.deviceId else finalDeviceInfo.anonymousId
            val newToken = jwtManager.getBearerToken(forceRefreshDeviceIdForApi, forceRefresh = true)
            if (newToken == null) {
                return@withContext AppticsResponse.apiFailureResponse()
            }
            // The retry invokes requestFunction a second time with the same records, so the lambda
            // must tolerate being called twice.
            response = performRequest(requestFunction, newToken, finalDeviceInfo, userInfo, false)
        }

        return@withContext response
    }


    /**
     * Makes a network request using pre-fetched values for authentication.
     *
     * Unlike `makeNetworkRequestWithAuth`, it does not sync the device or the user:
     *
     * - It **only accepts** the pre-fetched `deviceRowId` for device information and
     *   **does not fetch or use** the latest device info.
     * - It **only accepts** the pre-fetched `userRowId` for user information and
     *   **does not sync** the user.
     *
     * @param deviceRowId The row ID of the device information in the database.
     * @param userRowId The row ID of the user information in the database.
     * @param requestFunction A lambda function that defines the actual network request.
     *                        It takes the Retrofit instance, the pre-fetched bearer token,
     *                        the device information, and user information as parameters.
     *
     */
    override suspend fun makeRequestWithAuthUsingPreFetchedValues(
        deviceRowId: Int,
        userRowId: Int,
        requestFunction: suspend (retrofit: Retrofit, bearerToken: String, appticsDeviceInfo: AppticsDeviceInfo, appticsUserInfo: AppticsUserInfo?) -> Call<ResponseBody>
    ): AppticsResponse = withContext(
        Dispatchers.IO) {
        val deviceInfo = deviceManager.getDeviceInfoWithId(deviceRowId) ?: return@withContext AppticsResponse.apiFailureResponse()

        // This is the inverse of the fallback test in makeNetworkRequestWithAuth: here an
        // incomplete stored record fails instead of being replaced by the current device info.
        if (!(deviceInfo.modelId != -1L
                    && deviceInfo.osVersionId != -1L
                    && deviceInfo.deviceId.isNotEmpty()
                    && deviceInfo.timeZoneId != -1L
                    && deviceInfo.deviceTypeId != -1L)
        ) {
            return@withContext AppticsResponse.apiFailureResponse()
        }

        val userInfo = if (userRowId != -1) userManager.getUserWithRowId(userRowId) else null


        // A user record with an empty appticsUserId fails the request; a null userInfo, whether
        // the row is absent or userRowId is -1, passes this check.
        if (userInfo?.appticsUserId?.isEmpty() == true){
            return@withContext AppticsResponse.apiFailureResponse()
        }


        // A user with a non-blank orgId but a blank appticsOrgId also fails, e.g. orgId "a" with
        // appticsOrgId "".
        if (userInfo != null && !userInfo.orgId.isNullOrBlank() && userInfo.appticsOrgId.isBlank()){
            return@withContext AppticsResponse.apiFailureResponse()
        }

        val deviceIdForApi = if (userRowId != -1) deviceInfo.deviceId else deviceInfo.anonymousId

        // There is no retry here, so a SESSION_TOKEN_EXPIRED result goes straight back to the
        // caller.
        val token = jwtManager.getBearerToken(deviceIdForApi, isSync = true)
        if (token == null) {
            return@withContext AppticsResponse.apiFailureResponse()
        }
        // true selects retrofitWithCallTimeout instead of the plain retrofit.
        val response = performRequest(requestFunction, token, deviceInfo, userInfo, true)

        return@withContext response

    }


}
