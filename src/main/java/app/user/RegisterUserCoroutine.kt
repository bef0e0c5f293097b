/*
 * Registers a stored user with the server when needed, then saves the returned ids and token. It
 * sends a JWT-encoded body and the RSA-encrypted user id to the endpoint chosen by whether an org
 * id exists. Missing device info or device id yields a dummy success. A missing user, no
 * connection, no token, or an empty or thrown response yields an API failure.
 */
package app.user

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.getJwtEncodedPayload
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal suspend fun CoroutineScope.registerUserCoroutine (
    userManager: AppticsUserManagerImpl,
    userRowId: Int,
    forceRefreshToken: Boolean
): AppticsResponse {
    // An unknown row id is a failure, not a dummy success.
    val user =
        userManager.getUserWithRowId(userRowId) ?: return AppticsResponse.apiFailureResponse()

    //If userID is not registered already or
    // orgId is available but appticsOrgId is not stored so far
    //or from old SDK, then send network request else return success with dummy params
    if (!(user.appticsUserId.isEmpty() || (user.orgId.isNotBlank() && user.appticsOrgId.isBlank()) || user.fromOldSDK)) {
        return AppticsResponse.dummySuccessResponse()
    }

    if (!userManager.context.isConnected()) {
        return AppticsResponse.apiFailureResponse()
    }

    val deviceInfo: AppticsDeviceInfo =
        userManager.appticsDeviceManager.getCurrentDeviceInfo() ?: return AppticsResponse.dummySuccessResponse()
    if (deviceInfo.deviceId.isEmpty()) return AppticsResponse.dummySuccessResponse()

    // This is a var because a token returned by registration replaces it before the privilege
    // update.
    var jwtToken: String = userManager.appticsJwtManager.getBearerToken(deviceInfo.deviceId, forceRefreshToken)
        ?: return AppticsResponse.apiFailureResponse()

    val jsonBody = JSONObject().apply {
        put("status", 1)
        put("appversionid", user.appVersionId)
        // The organization id is added only when non-blank, which is the same test that picks the
        // endpoint below.
        if (user.orgId.isNotBlank()) {
            put("organizationid", user.orgId)
        }
    }.toString()

    val encodedJwtPayload = userManager.context.getJwtEncodedPayload(jsonBody)

    val responseBody = try {
        val bearerToken = "Bearer $jwtToken"
        val encodedUserId = userManager.context.rsaEncrypt(user.userId)
        val appticsService = userManager.retrofit.create(AppticsService::class.java)
        val response =
            if (user.orgId.isBlank()) appticsService.registerUser(
                bearerToken,
                deviceInfo.appticsMapId, deviceInfo.appticsApid, encodedUserId, deviceInfo.deviceId,
                encodedJwtPayload
            ).execute() else
                appticsService.registerUserWithOrgId(
                    bearerToken,
                    deviceInfo.appticsMapId, deviceInfo.appticsApid, encodedUserId, deviceInfo.deviceId,
                    encodedJwtPayload
                ).execute()
        // Error bodies are returned too and parsed into an AppticsResponse, so server errors keep
        // their own status. Only a null body or an exception becomes apiFailureResponse.
        if (response.isSuccessful)
            response.body()?.string() else
            response.errorBody()?.string()
    } catch (e: Throwable) {
        null
    } ?: return AppticsResponse.apiFailureResponse()

    val appticsResponse = AppticsResponse(responseBody)

    if (!appticsResponse.isSuccess) return appticsResponse

    user.appticsUserId = appticsResponse.dataJson.getString("userid")
    user.fromOldSDK = false


   if (appticsResponse.dataJson.has("token")) {
       jwtToken = appticsResponse.dataJson.getString("token")
   }

    //store the generatedCustomerGroupId
    if (appticsResponse.dataJson.has("customergroupid")) {
        user.appticsOrgId = appticsResponse.dataJson.getString("customergroupid")
    }

    // This runs with the refreshed token when the response carried one, or otherwise with the
    // token used for the request.
    userManager.appticsJwtManager.updateUserPrivilege(deviceInfo.deviceId, user.appticsUserId, jwtToken)

    // Changes to the user object persist only through this update, which runs after the privilege
    // update.
    safeDbCall(userManager.appticsDB) {
        getUserDao().update(user)
    }

    return appticsResponse
}
