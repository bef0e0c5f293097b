/*
 * Keeps a local database record of this device's identity, app version and hardware details, and
 * registers or updates that record with the server. init() runs in a background coroutine under a
 * mutex. It first carries over any device saved by an older SDK, then builds the current device
 * details and compares them with the stored current row. If they differ, it inserts a new dirty
 * row that carries the old device and anonymous ids. syncDeviceWithRetry takes the same mutex, so
 * a sync waits for init, and hands the upload to DeviceSyncTask. registerOrUpdateDevice is the
 * network step: it sends a JWT-encoded body and, on success, merges the reply into the device
 * info.
 */
package com.zoho.apptics.core.device

import android.content.Context
import app.device.DeviceSyncTask
import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getAaId
import com.zoho.apptics.core.getApId
import com.zoho.apptics.core.getAppReleaseVersionId
import com.zoho.apptics.core.getAppVersionCode
import com.zoho.apptics.core.getAppVersionId
import com.zoho.apptics.core.getAppVersionName
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getDeviceModel
import com.zoho.apptics.core.getDeviceType
import com.zoho.apptics.core.getDisplayMetrics
import com.zoho.apptics.core.getFrameworkId
import com.zoho.apptics.core.getJwtEncodedPayload
import com.zoho.apptics.core.getMapId
import com.zoho.apptics.core.getOsVersion
import com.zoho.apptics.core.getPid
import com.zoho.apptics.core.getRsa
import com.zoho.apptics.core.getServiceProvider
import com.zoho.apptics.core.getTimeZone
import com.zoho.apptics.core.getTotalRAM
import com.zoho.apptics.core.getTotalROM
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.migration.AppticsMigration
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.network.AppticsService
import com.zoho.apptics.core.safeDbCall
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Retrofit

/**
 * The injected dispatcher, IO by default, runs database reads and inserts and the init coroutine,
 * while the migration and network steps switch to Dispatchers.IO directly.
 */
internal class AppticsDeviceManagerImpl(
    internal val context: Context,
    internal val retrofit: Retrofit,
    internal val appticsDb: AppticsDB,
    internal val appticsJwtManager: AppticsJwtManager,
    private val trackingState: AppticsDeviceTrackingState,
    private val migration: AppticsMigration,
    private val preferences: SharedPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AppticsDeviceManager {
    /**
     * Serializes init and syncDeviceWithRetry. A Kotlin Mutex is not reentrant, so code that
     * already holds it must not call syncDeviceWithRetry.
     */
    private val mutex = Mutex()

    /**
     * Stays -1 until init or a successful migration sets a row. getCurrentDeviceRowId returns it
     * unchanged, so a caller that asks right after init() may still get -1.
     */
    private var currentRowId = -1

    private suspend fun migrateFromOldSDK() {
        withContext(Dispatchers.IO) {
            // The old SDK's tracking choice carries over.
            migration.getUserIdAndTrackingState()?.let { trackingState.currentTrackingState = it.third }
            // Re-registers the device saved by the old SDK.
            val oldDevice = migration.getOldDeviceDetails() ?: run {
                // With no old device there is nothing to re-register, so the flag is saved at
                // once. The return leaves only the withContext block, which ends the function.
                preferences.edit().putBoolean("isMigratedFromOldSDK", true).commit()
                return@withContext
            }
            // Reuses the old random id and device id, so the server update targets the
            // registration the old SDK made.
            val migrationInfo = prepareDeviceInfoForMigration(context, oldDevice.randomId, oldDevice.deviceId)
            // The old SDK's id stays the device's random id, which later updates are checked against.
            if (updateAnonymousDevice(migrationInfo, oldDevice.anonymousId).isSuccess) {
                // The random id is saved with apply() while the flag uses commit(). On failure
                // neither is saved.
                preferences.edit().putString("randomId", oldDevice.randomId).apply()
                preferences.edit().putBoolean("isMigratedFromOldSDK", true).commit()
            }
        }
    }

    /**
     * Gathers the same fields as prepareDeviceInfoWithCurrentState. The arguments are positional,
     * so their order must match AppticsDeviceInfo's constructor in both builders.
     */
    private fun prepareDeviceInfoForMigration(
        context: Context, migrateRandomId: String, deviceId: String
    ): AppticsDeviceInfo {
        val apId = context.getApId()
        val aaId = context.getAaId()
        val mapId = context.getMapId()
        val deviceModel = getDeviceModel()
        val deviceType = context.getDeviceType().value
        val appVersionCode = context.getAppVersionCode()
        val appVersionName = context.getAppVersionName()
        val serviceProvider = context.getServiceProvider()
        val timeZone = context.getTimeZone()
        val totalRAM = context.getTotalRAM()
        val totalROM = getTotalROM()
        val height = context.getDisplayMetrics().heightPixels.toString()
        val width = context.getDisplayMetrics().widthPixels.toString()
        val appVersionId = context.getAppVersionId()
        val appReleaseVersionId = context.getAppReleaseVersionId()
        val rsa = context.getRsa()
        val pid = context.getPid()

        val frameworkId = context.getFrameworkId()
        val osVersion = getOsVersion()
        val migrateInfo = AppticsDeviceInfo(
            migrateRandomId, deviceModel, deviceType, appVersionName, appVersionCode,
            serviceProvider, timeZone, totalRAM, totalROM, osVersion, width, height,
            appVersionId, appReleaseVersionId, pid, frameworkId, aaId, apId, mapId, rsa
        )
        // deviceId is not among the constructor arguments and is set afterwards.
        migrateInfo.deviceId = deviceId
        return migrateInfo
    }

    /**
     * Generates the random id once and saves it. On a first run with no "randomId", a new UUID is
     * stored and used, and later runs read it back. A stable id lets init's equality check turn on
     * the other fields.
     */
    private fun prepareDeviceInfoWithCurrentState(context: Context): AppticsDeviceInfo {
        val randomId = preferences.getString("randomId", null) ?: UUID.randomUUID()
            .toString().also { preferences.edit().putString("randomId", it).apply() }
        val apId = context.getApId()
        val aaId = context.getAaId()
        val mapId = context.getMapId()
        val deviceModel = getDeviceModel()
        val deviceType = context.getDeviceType().value
        val appVersionCode = context.getAppVersionCode()
        val appVersionName = context.getAppVersionName()
        val serviceProvider = context.getServiceProvider()
        val timeZone = context.getTimeZone()
        val totalRAM = context.getTotalRAM()
        val totalROM = getTotalROM()
        // Height and width are pixel counts stored as strings.
        val height = context.getDisplayMetrics().heightPixels.toString()
        val width = context.getDisplayMetrics().widthPixels.toString()
        val appVersionId = context.getAppVersionId()
        val appReleaseVersionId = context.getAppReleaseVersionId()
        val rsa = context.getRsa()
        val pid = context.getPid()

        val frameworkId = context.getFrameworkId()
        val osVersion = getOsVersion()
        return AppticsDeviceInfo(
            randomId, deviceModel, deviceType, appVersionName, appVersionCode,
            serviceProvider, timeZone, totalRAM, totalROM, osVersion, width, height,
            appVersionId, appReleaseVersionId, pid, frameworkId, aaId, apId, mapId, rsa
        )
    }

    /**
     * Sets the anonymous id, then fails without any network call if no bearer token is available.
     * It passes doHardSync = true and isSoftSync = false, so the device id is sent and the
     * soft-sync flag is false. On success the row is inserted and becomes the current row.
     */
    private suspend fun updateAnonymousDevice(appticsDeviceInfo: AppticsDeviceInfo, anonId: String) =
        withContext(Dispatchers.IO) {
            appticsDeviceInfo.anonymousId = anonId
            val token = appticsJwtManager.getBearerToken(appticsDeviceInfo.deviceId) ?: return@withContext AppticsResponse.apiFailureResponse()
            val response = registerOrUpdateDevice(appticsDeviceInfo, token, true, false)
            if (response.isSuccess) {
                insertDeviceInfo(appticsDeviceInfo)?.let { setCurrentDeviceRowId(it.toInt()) }
                // The reply's tokens are stored as DeviceSyncTask stores them for a new device.
                val timeStamp = getCurrentTime()
                val data = response.dataJson
                // optString gives "" and optLong gives 0 for a missing key. So the device token is
                // stored only when present, and the anonymous token only when both it and a
                // nonzero time are present.
                data.optString("token").takeIf { it.isNotEmpty() }?.let { appticsJwtManager.addOrUpdateToken(appticsDeviceInfo.deviceId, it, timeStamp) }
                if (data.optString("anon_token").isNotEmpty() && data.optLong("time") != 0L) {
                    appticsJwtManager.addOrUpdateToken(appticsDeviceInfo.anonymousId, data.optString("anon_token"), timeStamp, appticsDeviceInfo.deviceId, data.optLong("time"))
                }
            }
            response
        }

    /**
     * Returns the DAO insert result through safeDbCall, possibly null. Callers turn it into an Int
     * row id with toInt().
     */
    private suspend fun insertDeviceInfo(info: AppticsDeviceInfo) = withContext(dispatcher) { appticsDb.safeDbCall { appticsDb.deviceDao.insert(info) } }

    private suspend fun syncDevice(rowId: Int, hardSync: Boolean): AppticsResponse = withContext(dispatcher) {
        val deviceInfo = getDeviceInfoWithId(rowId) ?: return@withContext AppticsResponse.apiFailureResponse()
        val token = appticsJwtManager.getBearerToken(deviceInfo.deviceId, hardSync) ?: return@withContext AppticsResponse.apiFailureResponse()
        val response = registerOrUpdateDevice(deviceInfo, token, !deviceInfo.deviceId.isNullOrEmpty())
        if (response.isSuccess) {
            appticsDb.safeDbCall { appticsDb.deviceDao.update(deviceInfo) }
        }
        response
    }

    /**
     * Boolean trace: (doHardSync, isSoftSync) = (true, false) sends flag false with the device id.
     * (false, false) sends flag true with no device id. (false, true) sends flag true with the
     * device id. The uuid is RSA-encrypted before sending.
     */
    internal suspend fun registerOrUpdateDevice(
        deviceInfo: AppticsDeviceInfo,
        token: String,
        doHardSync: Boolean = false,
        isSoftSync: Boolean = false
    ): AppticsResponse {
        return withContext(Dispatchers.IO) {
            val jwtBodyString = context.getJwtEncodedPayload(deviceInfo.getDeviceRegistrationBodyJson().toString())
            // Any exception while creating the service or running the call, or a null body, gives
            // a null string instead of propagating. execute() is a blocking Retrofit call, which
            // is why this runs on IO.
            val responseString = runCatching {
                val webService = retrofit.create(
                    AppticsService::class.java
                )
                // The device id is sent only for a hard or soft sync.
                val retrofitCall = webService.registerOrUpdateDevice(
                    "Bearer $token", deviceInfo.appticsMapId, deviceInfo.appticsApid,
                    context.rsaEncrypt(deviceInfo.uuid), jwtBodyString, isSoftSync || !doHardSync, trackingState.currentTrackingState.toString(),
                    if (doHardSync || isSoftSync) deviceInfo.deviceId else null
                )
                retrofitCall.execute().body()?.string()
            }.getOrNull()
            if (responseString == null) {
                // A response built with no body string is returned, so callers read its status
                // rather than catching errors.
                AppticsResponse()
            } else {
                val response = AppticsResponse(responseString)
                if (response.isSuccess) {
                    trackingState.isDirty = false
                    // deviceInfo is changed in place, so the caller's object carries the reply's
                    // values. The second argument is the negation of doHardSync.
                    deviceInfo.updateDeviceWithDeviceRegisterResponse(response.dataJson, !doHardSync)
                }
                response
            }
        }
    }

    /**
     * Each database read runs on the dispatcher through safeDbCall, so results are nullable.
     */
    override suspend fun getCurrentDeviceInfo() = withContext(dispatcher) { appticsDb.safeDbCall { appticsDb.deviceDao.getCurrentDeviceInfo() } }
    override fun getCurrentDeviceRowId() = currentRowId
    override suspend fun getDeviceInfoWithId(id: Int): AppticsDeviceInfo? = withContext(dispatcher) { appticsDb.safeDbCall { appticsDb.deviceDao.getDeviceInfoWithRowId(id) } }

    /**
     * Returns at once. The work runs in a new CoroutineScope that is not tied to any lifecycle.
     */
    override fun init() {
        CoroutineScope(dispatcher).launch {
            mutex.withLock {
                if (preferences.getBoolean("isMigratedFromOldSDK", false).not()) {
                    migrateFromOldSDK()
                    // The flag is written by the migration only when it completes, so a migration
                    // that fails or throws is attempted again on the next init. commit() writes it synchronously.
                }
                // The fresh details are compared with the stored current row using
                // AppticsDeviceInfo's equality. If they match, the stored row is reused and
                // nothing is inserted.
                val currentInfo = prepareDeviceInfoWithCurrentState(context)
                val oldInfo = getCurrentDeviceInfo()
                if (oldInfo == currentInfo) {
                    oldInfo?.let { setCurrentDeviceRowId(it.rowId) }
                } else {
                    // Any change, including a first run with no stored row, creates a new row
                    // flagged for both device and anonymous sync.
                    currentInfo.isAnonDirty = true
                    currentInfo.isDirty = true
                    // A changed version code or name clears the archived flag. On a first run
                    // oldInfo is null and the flag is left as it is.
                    if (oldInfo != null && (oldInfo.appVersionCode != currentInfo.appVersionCode || oldInfo.appVersionName != currentInfo.appVersionName)
                    ) {
                        AppticsModule.isCurrentVersionArchived = false
                    }

                    // Carrying both ids forward keeps the new row tied to the existing server
                    // registration. They are empty strings when there was no earlier row.
                    currentInfo.deviceId = oldInfo?.deviceId ?: ""
                    currentInfo.anonymousId = oldInfo?.anonymousId ?: ""
                    val newRowId = insertDeviceInfo(currentInfo)
                    newRowId?.let { setCurrentDeviceRowId(it.toInt()) }
                }
            }
        }
    }

    override fun setCurrentDeviceRowId(id: Int) { currentRowId = id }
    /**
     * Runs under the mutex, so it waits for any init in progress. For example, rowId 0 with a
     * current row of 5 syncs row 5. With no current row it fails without a network call.
     */
    override suspend fun syncDeviceWithRetry(rowId: Int): AppticsResponse = withContext(dispatcher) {
        mutex.withLock {
            // A row id of 0 stands for the current device.
            val id = if (rowId == 0) getCurrentDeviceInfo()?.rowId ?: return@withContext AppticsResponse.apiFailureResponse() else rowId
            // Any status other than an expired session token returns the first result as is. The
            // retry's result is returned whatever its status, so there are at most two attempts.
            val r = DeviceSyncTask(this@AppticsDeviceManagerImpl, false, id).execute()
                // On an expired session token, retries the same row once, asking the JWT manager
                // for a fresh token.
                if (r.statusCode == AppticsResponse.StatusCodes.SESSION_TOKEN_EXPIRED) DeviceSyncTask(this@AppticsDeviceManagerImpl, true, id).execute() else r
        } }
}
