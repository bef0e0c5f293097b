package app.engagement

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.engage.AppticsEngagementManagerImpl
import com.zoho.apptics.core.gzip
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.core.user.AppticsUserInfo
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit

/**
 * Builds the engagement upload: adds the device meta JSON to [payload] under `meta`,
 * gzips it and passes it to the `sendEngagements` service call. Device, org and user ids
 * are sent for a known user, the anonymous id otherwise.
 */
class EngagementSendRequest(
	private val payload: JSONObject,
	private val manager: AppticsEngagementManagerImpl
) {

	suspend operator fun invoke(
		retrofit: Retrofit,
		token: String,
		deviceInfo: AppticsDeviceInfo,
		userInfo: AppticsUserInfo?
	): Call<ResponseBody> {
		// The `!!` throws if asMetaJson returns null. The put mutates the caller's payload and
		// replaces any earlier meta.
		payload.put("meta", deviceInfo.asMetaJson()!!)
		val compressedBody = manager.context.gzip(payload.toString())
		val service = retrofit.create(AppticsService::class.java)
		// With a user, deviceId and the user id are sent, and the org id only when non-blank.
		// Without one, only anonymousId is sent.
		return service.sendEngagements(
			"Bearer $token",
			deviceInfo.appticsMapId,
			deviceInfo.appticsApid,
			deviceInfo.deviceId.takeIf { userInfo != null },
			userInfo?.appticsOrgId?.takeIf { it.isNotBlank() },
			deviceInfo.anonymousId.takeIf { userInfo == null },
			userInfo?.appticsUserId,
			compressedBody
		)
	}
}
