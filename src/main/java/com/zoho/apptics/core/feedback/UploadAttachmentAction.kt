/*
 * Uploads one multipart file part as an attachment of the feedback identified by the entity's
 * feedbackId, along with the device's map and apid identifiers.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.core.user.AppticsUserInfo
import okhttp3.MultipartBody
import retrofit2.Retrofit

internal class UploadAttachmentAction(
    private val entity: FeedbackEntity,
    private val part: MultipartBody.Part
) {

    /**
     * Creates the service from the given Retrofit on every call, and prefixes the token with
     * Bearer.
     */
    operator fun invoke(
        retrofit: Retrofit,
        token: String,
        deviceInfo: AppticsDeviceInfo,
        userInfo: AppticsUserInfo?
    ) = retrofit.create(AppticsService::class.java).addAttachment(
        accessToken = "Bearer $token",
        mastermapId = deviceInfo.appticsMapId,
        apId = deviceInfo.appticsApid,
        feedbackId = entity.feedbackId,
        file = part
    )

}
