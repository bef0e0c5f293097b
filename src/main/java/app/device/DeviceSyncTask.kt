/*
 * Syncs one stored device row with the server and saves the tokens that come back. execute loads
 * the row by rowId, then takes one of two paths. If either id is empty, it registers the device,
 * with a hard sync when a device id already exists, stores the returned tokens and clears both
 * dirty flags. Otherwise it re-sends a dirty device, then runs DeviceRegistrationTask for a dirty
 * anonymous id. The row is written back only after a successful response. A failure response
 * returns early when the row or a bearer token is unavailable, or, on the registration path, when
 * offline.
 */
package app.device

import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import kotlinx.coroutines.coroutineScope

internal class DeviceSyncTask(private val manager: AppticsDeviceManagerImpl, private val forceRefresh:Boolean, private val rowId: Int) {

    suspend fun execute() : AppticsResponse {
        val db = manager.appticsDb
        // A null from the DAO call gives a failure response, so nothing below runs without a
        // stored row.
        val deviceInfo = db.safeDbCall { it.deviceDao.getDeviceInfoWithRowId(rowId) } ?: return AppticsResponse.apiFailureResponse()
        val jwtManager = manager.appticsJwtManager
        /* If token has not yet been received, fetch fresh token and anonymous token */

        if(deviceInfo.deviceId.isEmpty() || deviceInfo.anonymousId.isEmpty()) {
            if(!manager.context.isConnected()) {
                return AppticsResponse.apiFailureResponse()
            }
            val deviceId = deviceInfo.deviceId
            val token = jwtManager.getBearerToken(deviceId, forceRefresh) ?: return AppticsResponse.apiFailureResponse()
            val timeStamp = getCurrentTime()
            // An empty device id calls without doHardSync; a device that already has an id is
            // called with doHardSync = true.
            val httpResponse = if(deviceId == "") {
                manager.registerOrUpdateDevice(deviceInfo, token)
            } else{
                manager.registerOrUpdateDevice(deviceInfo, token, doHardSync = true)
            }
            if (!httpResponse.isSuccess) {
                return httpResponse
            }
            // The emptiness and zero checks below decide which of these fields are treated as
            // present and stored.
            var jwt = httpResponse.dataJson.optString("token")
            val anonymousJWT = httpResponse.dataJson.optString("anon_token")
            var anonymousTokenTime = httpResponse.dataJson.optLong("time")
            val deviceidAfterRegistration = httpResponse.dataJson.optString("deviceid")

            if(jwt.isNotEmpty()){
                jwtManager.addOrUpdateToken(deviceInfo.deviceId, jwt, timeStamp)
            }else if (deviceidAfterRegistration.isNotEmpty() && deviceId.isNotEmpty()){
                // the token stored under the previous device id is reused for the current one
                val jwtInfo = jwtManager.getJWTforDeviceId(deviceId)
                if(jwtInfo != null){

                    jwt = jwtInfo.authToken
                    jwtManager.addOrUpdateToken(deviceInfo.deviceId, jwt, timeStamp)

                }
            }

            // The anonymous token is kept only with a nonzero server time, and is stored together
            // with the device id and that time.
            if(anonymousJWT.isNotEmpty() && anonymousTokenTime != 0L){
                jwtManager.addOrUpdateToken(deviceInfo.anonymousId, anonymousJWT, timeStamp, deviceInfo.deviceId, anonymousTokenTime)
            }
            // Both flags are cleared together, so the next run skips the dirty-device and
            // dirty-anonymous steps below for this row.
            deviceInfo.isDirty = false
            deviceInfo.isAnonDirty = false
            db.safeDbCall { it.deviceDao.update(deviceInfo) }
            return httpResponse
        }

        // Reached only when both ids exist. A dirty device is re-sent with hard sync, and a
        // failure returns before the anonymous step runs.
        if(deviceInfo.isDirty) {
            val bearerToken = jwtManager.getBearerToken(deviceInfo.deviceId, forceRefresh) ?: return AppticsResponse.apiFailureResponse()
            val httpResponse = manager.registerOrUpdateDevice(deviceInfo, bearerToken, true)
            if(!httpResponse.isSuccess){
                return httpResponse
            }
            deviceInfo.isDirty = false
            db.safeDbCall { it.deviceDao.update(deviceInfo) }
        }

        if(deviceInfo.isAnonDirty) {
            val bearerToken = jwtManager.getBearerToken(deviceInfo.deviceId, forceRefresh) ?: return AppticsResponse.apiFailureResponse()

            // coroutineScope suspends until any coroutines launched in it complete, and only then
            // is the result checked.
            val httpResponse = coroutineScope { DeviceRegistrationTask(manager, deviceInfo, bearerToken)(this) }
            if(httpResponse.isSuccess) {
                deviceInfo.isAnonDirty = false
                db.safeDbCall { it.deviceDao.update(deviceInfo) }
            }

            // On failure the flag stays set, so a later call retries. The response is returned
            // either way.
            return httpResponse
        }

        // Reached when no flag was set or only the device step ran. In the second case this dummy
        // success is returned instead of that step's response.
        return AppticsResponse.dummySuccessResponse()
    }

}
