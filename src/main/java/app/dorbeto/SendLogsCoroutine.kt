/*
 * Sends a batch of buffered log text for the device and user encoded in a file name. It wraps the
 * text into a JSON body with device metadata, gzips it and posts it through an authenticated
 * request. When the file name yields no ids, or the text does not parse as a JSON array, it
 * returns a dummy success and sends nothing.
 */
package app.dorbeto

import com.zoho.apptics.core.gzip
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.core.remotelogging.DorbeToManagerImpl
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

suspend fun CoroutineScope.sendLogsCoroutine(
    dorbeToManager: DorbeToManagerImpl,
    fileName: String,
    logs: String
) : AppticsResponse? {
    val deviceAndUserId = dorbeToManager.parseDeviceAndUserIdFromFileName(fileName)

    return if((deviceAndUserId == null)) {
        AppticsResponse.dummySuccessResponse()
    } else {
        val bodyJson = try {
            JSONObject().apply {
                // Only a closing bracket is appended, so the text must already open with "[" and
                // hold comma-joined entries: "[{a},{b}" parses as a two-element array.
                put("logs",JSONArray("${logs}]"))
            }
        } catch (e: Throwable) {
            // This returns from the whole function, so unparsable logs are reported as success
            // rather than failure.
            return AppticsResponse.dummySuccessResponse()
        }

        dorbeToManager.network.makeNetworkRequestWithAuth(
            deviceAndUserId.first, deviceAndUserId.second
        ) { retrofit, accessToken, completeDeviceInfo, platformUserInfo ->

           bodyJson.put("meta", completeDeviceInfo.asMetaJson()!!)
            val gzippedLogsJson = dorbeToManager.context.gzip(bodyJson.toString())

            val appticsService = retrofit.create(AppticsService::class.java)
            // A signed-in user sends the device id, a non-blank org id and the user id. Without
            // one, only the anonymous id is sent.
            appticsService.sendBatchedLogs(
                "Bearer $accessToken",
                completeDeviceInfo.appticsMapId,
                completeDeviceInfo.appticsApid,
                if(platformUserInfo!= null) completeDeviceInfo.deviceId else null ,
                if(platformUserInfo!= null && platformUserInfo.appticsOrgId.isNotBlank())  platformUserInfo.appticsOrgId else null,
                if(platformUserInfo== null) completeDeviceInfo.anonymousId else null,
                platformUserInfo?.appticsUserId,
                gzippedLogsJson)
        }
    }

}
