/*
 * Builds the Retrofit call that posts a batch of exceptions, taking the Retrofit instance, token,
 * device info and optional user info from the network layer that invokes it.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.core.user.AppticsUserInfo
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Retrofit

internal class SendExceptionsPreFetched(
    private val exceptionType: ExceptionManagerImpl.ExceptionType,
    private val manager: ExceptionManagerImpl,
    private val exceptions: JSONArray,
) {
    suspend operator fun invoke(retrofit: Retrofit, accessToken: String, deviceInfo: AppticsDeviceInfo, userInfo: AppticsUserInfo?): Call<ResponseBody> {
        return retrofit.create(AppticsService::class.java).sendExceptions(
            "Bearer $accessToken",
            exceptionType.label, deviceInfo.appticsMapId, deviceInfo.appticsApid, manager.context.packageName,
            if (userInfo != null) deviceInfo.deviceId else null,
            if (userInfo != null && userInfo.appticsOrgId.isNotBlank()) userInfo.appticsOrgId else null,
            if (userInfo == null) deviceInfo.anonymousId else null,
            manager.buildExceptionPayload(exceptionType, exceptions, deviceInfo),
            userInfo?.appticsUserId
        )
    }
}
