/*
 * Builds a JSON payload of device metadata and the entity's feedinfo, then submits it as feedback,
 * choosing identity fields by whether userInfo is present.
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.user.AppticsUserInfo
import org.json.JSONObject
import retrofit2.Retrofit

internal class SubmitFeedbackAction(
    private val entity: FeedbackEntity,
    private val context: Context
) {

    operator fun invoke(
        retrofit: Retrofit,
        token: String,
        deviceInfo: AppticsDeviceInfo,
        userInfo: AppticsUserInfo?
    ) = run {
        val payloadJson = JSONObject().apply {
            // asMetaJson must return non-null here; a null result throws before any request is
            // built.
            put("meta", deviceInfo.asMetaJson()!!)
            put("feedinfo", JSONObject(entity.feedInfoJson))
        }

        // When userInfo is present, guest carries the device id and orgId is sent only if
        // non-blank; otherwise only same carries the anonymous id. guestMam is encrypted only when
        // non-empty, and the payload is gzipped.
        retrofit.create(AppticsService::class.java).addFeedback(
            accessToken = "Bearer $token",
            mastermapId = deviceInfo.appticsMapId,
            apId = deviceInfo.appticsApid,
            guestMam = if (entity.guestMam.isNotEmpty()) context.rsaEncrypt(entity.guestMam) else null,
            guest = if (userInfo != null) deviceInfo.deviceId else null,
            orgId = if (userInfo != null && userInfo.appticsOrgId.isNotBlank()) userInfo.appticsOrgId else null,
            same = if (userInfo == null) deviceInfo.anonymousId else null,
            userId = userInfo?.appticsUserId,
            payload = context.gzippedString(payloadJson.toString())
        )
    }

}
