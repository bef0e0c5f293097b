/*
 * Fetches server-side settings for the rating, app-update, remote-config and cross-promotion
 * modules and hands each module's JSON section to its observers. fetchAndDispatchUpdates checks
 * connectivity and makes sure the device is set up. Under a mutex, it then sends one authenticated
 * request at most once per 60 seconds and passes the result to handleResponse. handleResponse
 * stores global flags on AppticsModule, posts each section or null to its LiveData, and saves the
 * returned flagtime. fetchUpdatesForModule shares the mutex and request shape but returns one
 * section directly. The responseReceived flag stops later failures from erasing earlier results.
 */
package com.zoho.apptics.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.network.AppticsService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

class AppticsModuleUpdates(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsNetwork: AppticsNetwork
) {

    /**
     * Zero means no fetch has happened yet. It is read and written only inside the mutex, and it
     * is set after every request, failed or not.
     */
    private var lastFetchTime = 0L
    /**
     * Shared by both fetch methods so their requests never overlap.
     */
    private val mutex = Mutex()
    /**
     * Becomes true after the first handleResponse call, whether that call succeeded or failed.
     * After that, failures no longer post nulls over earlier values.
     */
    private val responseReceived = AtomicBoolean(false)

    // LiveData for each module
    private val rateUsLiveData = MutableLiveData<JSONObject?>()
    private val appUpdateLiveData = MutableLiveData<JSONObject?>()
    private val remoteConfigLiveData = MutableLiveData<JSONObject?>()
    private val crossPromoLiveData = MutableLiveData<JSONObject?>()

    /**
     * These return mutable LiveData; handleResponse fills them with postValue, so they can be
     * updated from the IO thread.
     */
    fun getRateUsResponse(): MutableLiveData<JSONObject?> = rateUsLiveData
    fun getAppUpdatesResponse(): MutableLiveData<JSONObject?> = appUpdateLiveData
    fun getRemoteConfigResponse(): MutableLiveData<JSONObject?> = remoteConfigLiveData
    fun getCrossPromoResponse(): MutableLiveData<JSONObject?> = crossPromoLiveData

    suspend fun fetchAndDispatchUpdates() {
        if (!context.isConnected()) {
            // While offline and before any response has arrived, observers get nulls instead of
            // waiting indefinitely.
            if (!responseReceived.get()) handleResponse(AppticsResponse.apiFailureResponse())

            return
        }
        withContext(Dispatchers.IO) {
            // A caller that finds the lock held gives up instead of queuing. The check and the
            // lock are separate steps, so a racing caller may still wait at withLock and then
            // usually hit the 60-second throttle.
            if (mutex.isLocked) {
                return@withContext
            }
            // A row id of -1 is treated as an uninitialised device, so init runs before the device
            // info is read.
            if (appticsDeviceManager.getCurrentDeviceRowId() == -1) {
                appticsDeviceManager.init()
            }
            mutex.withLock {
                // Example: last fetch at 100000 ms and now at 150000 gives a gap of 50000, so the
                // fetch is skipped; at 160000 the gap is 60000 and the request goes out.
                if (lastFetchTime == 0L || (getCurrentTime() - lastFetchTime >= 60000L)) {
                    // Only modules whose id lookup is non-null are requested.
                    val moduleIds = mutableListOf<Int>()
                    AppticsModule.getModuleId(AppticsModule.Modules.IN_APP_RATING)?.let { moduleIds.add(it) }
                    AppticsModule.getModuleId(AppticsModule.Modules.REMOTE_CONFIG)?.let { moduleIds.add(it) }
                    AppticsModule.getModuleId(AppticsModule.Modules.IN_APP_UPDATE)?.let { moduleIds.add(it) }
                    AppticsModule.getModuleId(AppticsModule.Modules.CROSS_PROMOTION)?.let { moduleIds.add(it) }

                    // Missing device info is handled exactly like a failed API call.
                    val deviceInfo = appticsDeviceManager.getCurrentDeviceInfo() ?: run {
                        if (!responseReceived.get()) handleResponse(AppticsResponse.apiFailureResponse())

                        return@withContext
                    }
                    val response = appticsNetwork.makeNetworkRequestWithAuth(
                        deviceInfo.rowId
                    ) { retrofit, accessToken, data, _ ->
                        val requestJson = JSONObject()
                        requestJson.put("appversionid", data.appticsAppVersionId)
                        requestJson.put("osversionid", data.osVersionId)
                        requestJson.put("flagtime", 0L)
                        requestJson.put("apilevel", Build.VERSION.SDK_INT)
                        var languageCode = "en"
                        // The language defaults to "en" when no locale is set.
                        if (AppticsModule.locale != null)
                            languageCode = AppticsModule.locale.toString()
                        requestJson.put("languagecode", languageCode)
                        requestJson.put("moduleids", moduleIds)

                        val service = retrofit.create(AppticsService::class.java)
                        // The request fields travel as a JWT-encoded string, and the access token
                        // is sent as a Bearer header.
                        return@makeNetworkRequestWithAuth service.getUpdates(
                            "Bearer $accessToken",
                            data.appticsMapId,
                            data.appticsApid,
                            context.getJwtEncodedPayload(requestJson.toString())
                        )
                    }

                    // The time is recorded even on failure, so a failed call also starts the
                    // 60-second wait.
                    lastFetchTime = getCurrentTime()
                    handleResponse(response)
                }
            }
        }
    }

    fun handleResponse(response: AppticsResponse) {
        if (response.isSuccess) {
            // Top-level fields update global state on AppticsModule before the module sections are
            // posted.
            if (response.dataJson.has("timezone")) {
                AppticsModule.timeZoneString = response.dataJson.getString("timezone")
            }
            if (response.dataJson.has("versionarchivestatus")) {
                AppticsModule.isCurrentVersionArchived = response.dataJson.getBoolean("versionarchivestatus")
            }

            // An absent section is posted as null, so observers can tell that the server sent
            // nothing for that module.
            if (response.dataJson.has("rateus")) {
                rateUsLiveData.postValue(response.dataJson.getJSONObject("rateus"))
            } else {
                rateUsLiveData.postValue(null)
            }

            if (response.dataJson.has("appupdate")) {
                appUpdateLiveData.postValue(response.dataJson.getJSONObject("appupdate"))
            } else {
                appUpdateLiveData.postValue(null)
            }

            if (response.dataJson.has("remoteconfig")) {
                remoteConfigLiveData.postValue(response.dataJson.getJSONObject("remoteconfig"))
            } else {
                remoteConfigLiveData.postValue(null)
            }

            if (response.dataJson.has("crosspromo")) {
                crossPromoLiveData.postValue(response.dataJson.getJSONObject("crosspromo"))
            } else {
                crossPromoLiveData.postValue(null)
            }

            // optLong yields 0 when flagtime is missing, so 0 is what gets stored in that case.
            val flagTime = response.dataJson.optLong("flagtime")
            preferences.edit().putLong("getUpdatesFlagTime", flagTime).apply()
        } else if (!responseReceived.get()) {
            rateUsLiveData.postValue(null)
            appUpdateLiveData.postValue(null)
            remoteConfigLiveData.postValue(null)
            crossPromoLiveData.postValue(null)
        }
        // Set after both branches, so the first failure also counts as a received response.
        responseReceived.set(true)
    }

    /**
     * Waits for the mutex instead of skipping, ignores the 60-second throttle, and does not change
     * lastFetchTime, the LiveData or the preferences.
     */
    suspend fun fetchUpdatesForModule(module: AppticsModule.Modules): JSONObject? {
        if (!context.isConnected()) return null
        return withContext(Dispatchers.IO) {
            if (appticsDeviceManager.getCurrentDeviceRowId() == -1) {
                appticsDeviceManager.init()
            }
            mutex.withLock {
                val deviceInfo = appticsDeviceManager.getCurrentDeviceInfo() ?: return@withContext null

                val response = appticsNetwork.makeNetworkRequestWithAuth(
                    deviceInfo.rowId
                ) { retrofit, accessToken, data, _ ->
                    val requestJson = JSONObject()
                    requestJson.put("appversionid", data.appticsAppVersionId)
                    requestJson.put("osversionid", data.osVersionId)
                    requestJson.put("flagtime", 0L)
                    requestJson.put("apilevel", Build.VERSION.SDK_INT)
                    var languageCode = "en"
                    if (AppticsModule.locale != null)
                        languageCode = AppticsModule.locale?.toString() ?: "en"
                    requestJson.put("languagecode", languageCode)
                    // Only the requested module's id is sent.
                    requestJson.put("moduleids", listOf(module.moduleId))

                    val service = retrofit.create(AppticsService::class.java)
                    return@makeNetworkRequestWithAuth service.getUpdates(
                        "Bearer $accessToken",
                        data.appticsMapId,
                        data.appticsApid,
                        context.getJwtEncodedPayload(requestJson.toString())
                    )
                }

                if (response.isSuccess) {
                    // Only the in-app update and remote config modules have a section extracted;
                    // every other module gets null even on success.
                    when (module) {
                        AppticsModule.Modules.IN_APP_UPDATE -> if (response.dataJson.has("appupdate")) {
                            return@withContext response.dataJson.getJSONObject("appupdate")
                        }
                        AppticsModule.Modules.REMOTE_CONFIG -> if (response.dataJson.has("remoteconfig")) {
                            return@withContext response.dataJson.getJSONObject("remoteconfig")
                        }
                        else -> {}
                    }
                }
                // Reached when the request fails, the section is absent, or the module is not
                // handled.
                null
            }
        }
    }
}
