/*
 * Registers an anonymous device by JWT-encoding the device registration JSON and sending it
 * through Retrofit, returning the reply body wrapped in an AppticsResponse. The payload is encoded
 * before the request, and the request runs as a blocking execute call.
 */
package app.device

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.getJwtEncodedPayload
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.network.AppticsService
import kotlinx.coroutines.CoroutineScope

internal class DeviceRegistrationTask(
    private val deviceManager: AppticsDeviceManagerImpl,
    private val deviceInfo: AppticsDeviceInfo,
    private val token: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) : AppticsResponse {
        // Encoding failures are not caught; only the network call falls back to an empty response.
        val encodedPayload = deviceManager.context.getJwtEncodedPayload(deviceInfo.getDeviceRegistrationBodyJson().toString())
        // Any exception thrown while creating the service or executing the call ends at
        // getOrDefault, so the caller gets an empty AppticsResponse.
        return runCatching {
            val tmpResponse = deviceManager.retrofit.create(AppticsService::class.java)
                .updateAnonymousDevice(
                    "Bearer $token",
                    deviceInfo.appticsMapId,
                    deviceInfo.appticsApid,
                    deviceInfo.anonymousId,
                    encodedPayload
                ).execute()
            tmpResponse.body()?.string()
        }.map {
            // A reply with no body makes the string null, which maps to an empty AppticsResponse.
            if (it != null) {
                AppticsResponse(it)
            } else {
                AppticsResponse()
            }
        }.getOrDefault(AppticsResponse())
    }
}
