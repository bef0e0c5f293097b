/*
 * Stores crash and non-fatal reports in the local database and uploads them in batches. Each
 * report is linked to the current device row and, unless a PII-free tracking state applies, to the
 * current user row. Non-fatals are inserted on a background coroutine, and older ones are pruned
 * after each insert. Crashes are saved through CrashStatsSaver and may be sent at once. syncCrash
 * and syncNonFatal each trigger a cleanup with a cutoff seven days back, then walk the device/user
 * groups, build size-capped JSON arrays and send them through sendPayload, and pass the server
 * response back to the database for the rows sent.
 */
package com.zoho.apptics.core.exceptions

import android.content.Context
import android.content.SharedPreferences
import app.crash.CrashStatsSaver
import app.crash.CrashSyncHandler
import app.crash.NonFatalPruner
import app.crash.NonFatalSyncHandler
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.gzip
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.user.AppticsUserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Every database, network, device, user and preference access below goes through these constructor
 * dependencies, and several helper classes receive this whole instance to reach them.
 */
internal class ExceptionManagerImpl(
    internal val context: Context,
    internal val appticsDB: AppticsDB,
    internal val appticsNetwork: AppticsNetwork,
    internal val deviceManager: AppticsDeviceManager,
    internal val userManager: AppticsUserManager,
    internal val deviceTrackingState: AppticsDeviceTrackingState,
    internal val preferences: SharedPreferences
) : ExceptionManager {
    /**
     * Captured once, when the instance is created, so every crash and non-fatal stored by this
     * manager carries the same start time.
     */
    internal val startTime = getCurrentTime()
    /**
     * Serializes the insert-then-prune sequence of addNonFatal, so one call's pruning cannot
     * interleave with another call's insert.
     */
    private val statsMutex = Mutex()
    /**
     * Measured in characters of the JSON text before gzip, not in bytes: it is compared with
     * crashJson.length and with the length of the array's string form.
     */
    private val maxPayloadSize = 500000
    internal val maxSyncAttempts = 3

    /**
     * How many non-fatals of one session are kept; older ones are pruned after each insert.
     */
    internal val nonFatalsKeptPerSession = 10
    /**
     * Separate locks let a crash sync and a non-fatal sync run at the same time, while each kind
     * runs only once at a time.
     */
    private val nonFatalSyncMutex = Mutex()
    private val crashSyncMutex = Mutex()
    private val maxRetryCount = 3

    /**
     * Returns at once and does nothing when crash tracking is off or the current version is
     * archived. Otherwise the work runs on a fresh IO scope that nothing awaits or cancels.
     */
    override fun addNonFatal(statJson: JSONObject) {
        if (!deviceTrackingState.isCrashTrackingEnabled || AppticsModule.isCurrentVersionArchived) return
        CoroutineScope(Dispatchers.IO).launch {
            statsMutex.withLock {
                // A row id of -1 means no device row is known yet; the code then falls back to the
                // device info, and if that is null the stat is dropped.
                var deviceRowId = deviceManager.getCurrentDeviceRowId()
                if (deviceRowId == -1) {
                    val deviceInfo = deviceManager.getCurrentDeviceInfo() ?: return@withLock
                    deviceRowId = deviceInfo.rowId
                }
                var userRowId = userManager.currentUserRowId.get()
                val trackingState = deviceTrackingState.currentTrackingState
                // In the crash tracking states without PII the stat is not linked to a user.
                if (trackingState == AppticsDeviceTrackingStateImpl.ALL_TRACKING_WITHOUT_PII || trackingState == AppticsDeviceTrackingStateImpl.CRASH_TRACKING_WITHOUT_PII) {
                    userRowId = -1
                }

                // Session start time and JSON are set on the entity before the insert runs, so the
                // stored row holds both.
                NonFatalStats(deviceRowId, userRowId, startTime).apply {
                    nonFatalJson = statJson.toString()
                    sessionStartTime = AppticsModule.sessionStartTime
                    appticsDB.safeDbCall {
                        InsertNonFatalStats(this@apply)(this)
                    }
                }
                // Pruning runs while the mutex is still held, so the next insert waits until the
                // per-session limit has been applied.
                rotateNonFatals()
            }
        }
    }

    /**
     * Mirrors the device and user resolution of addNonFatal, but returns null when no device is
     * known. The returned stats carry the row id that the insert produced.
     */
    private suspend fun addCrash(statJson: JSONObject, coldStart: Boolean): CrashStats? =
        withContext(Dispatchers.IO) {
            var deviceRowId = deviceManager.getCurrentDeviceRowId()
            if (deviceRowId == -1) {
                val deviceInfo = deviceManager.getCurrentDeviceInfo() ?: return@withContext null
                deviceRowId = deviceInfo.rowId
            }
            var userRowId = userManager.currentUserRowId.get()
            val trackingState = deviceTrackingState.currentTrackingState
            // As for non-fatals, the crash tracking states without PII store the crash without a user.
            if (trackingState == AppticsDeviceTrackingStateImpl.ALL_TRACKING_WITHOUT_PII || trackingState == AppticsDeviceTrackingStateImpl.CRASH_TRACKING_WITHOUT_PII) {
                userRowId = -1
            }
            val crashStats = CrashStats(deviceRowId, userRowId, startTime)
            crashStats.crashJson = statJson.toString()
            crashStats.sessionStartTime = AppticsModule.sessionStartTime
            appticsDB.safeDbCall {
                crashStats.rowId = crashDao.insert(crashStats).toInt()
            }
            crashStats
        }

    /**
     * The pruner receives this manager, which gives it access to nonFatalsKeptPerSession and the
     * database.
     */
    private suspend fun rotateNonFatals() = withContext(Dispatchers.IO) {
        appticsDB.safeDbCall {
            NonFatalPruner(this@ExceptionManagerImpl).prune()
        }
    }

    /**
     * For example, a CRASH type yields {"meta": {...}, "crashes": [...]}, and any other type uses
     * the key "nonfatals". The JSON text is gzipped into the request body.
     */
    internal fun buildExceptionPayload(
        type: ExceptionType,
        exceptionArray: JSONArray,
        deviceInfo: AppticsDeviceInfo
    ): RequestBody {
        val payload = JSONObject()
        payload.put("meta", deviceInfo.asMetaJson())
        payload.put(if (type == ExceptionType.CRASH) "crashes" else "nonfatals", exceptionArray)
        return context.gzip(payload.toString())
    }

    /**
     * rowIds lists exactly the stored rows that were sent, so the handler applies the response
     * only to them.
     */
    private suspend fun updateCrashWithResponse(response: AppticsResponse, rowIds: ArrayList<Int>) =
        appticsDB.safeDbCall { CrashSyncHandler(response, rowIds).sync(this) }

    private suspend fun updateNonFatalWithResponse(response: AppticsResponse, rowIds: ArrayList<Int>) =
        appticsDB.safeDbCall { NonFatalSyncHandler(response, rowIds).sync(this) }

    /**
     * True when at least one crash or non-fatal is stored. When safeDbCall yields null, the answer
     * is false.
     */
    override suspend fun isExceptionDataAvailable() = appticsDB.safeDbCall {
        CountCrashes()(this) || nonFatalDao.count() > 0
    } ?: false

    /**
     * A null value is stored as the text "null" through toString(), so getLastCrashInfo then
     * returns that text, not null.
     */
    override fun setLastCrashInfo(value: String?) {
        preferences.edit().putString("lastCrashInfo", value.toString()).apply()
    }

    override fun getLastCrashInfo(): String? {
        return preferences.getString("lastCrashInfo", null)
    }

    /**
     * Defaults to false when the flag was never written.
     */
    override fun isLastCrashTracked(): Boolean {
        return preferences.getBoolean("isLastCrashTracked", false)
    }

    override fun setLastCrashTracked(value: Boolean) {
        preferences.edit().putBoolean("isLastCrashTracked", value).apply()
    }

    /**
     * The crash is always persisted first. With doSend false, or when saving yields null, nothing
     * is sent, and a stored crash waits for syncCrash.
     */
    override suspend fun recordCrash(
        statJson: JSONObject,
        coldStart: Boolean,
        doSend: Boolean,
        requireInstantSend: Boolean
    ) {
        withContext(Dispatchers.IO) {
            val crashData = CrashStatsSaver(this@ExceptionManagerImpl, statJson, coldStart).save() ?: return@withContext
            if (!doSend) return@withContext
            // A one-element batch: the row id and the array hold only the crash just saved.
            val rowIds = ArrayList<Int>().apply { add(crashData.rowId) }
            val crashArray = JSONArray().put(JSONObject(crashData.crashJson))
            val response = sendPayload(
                type = ExceptionType.CRASH,
                deviceRowId = crashData.deviceRowId,
                userRowId = crashData.userRowId,
                exceptionArray = crashArray,
                instantTrigger = requireInstantSend
            )
            updateCrashWithResponse(response, rowIds)
        }
    }

    override suspend fun syncCrash() {
        withContext(Dispatchers.IO) {
            // When a sync is already running, this call returns at once instead of waiting for the
            // lock.
            if (crashSyncMutex.isLocked) return@withContext
            crashSyncMutex.withLock {
                val exceptionGroups = appticsDB.safeDbCall {
                    CrashGroupsLoader().invoke(this)
                }
                // The seven-day cleanup is triggered only when there is at least one group. A null
                // result skips it and then ends the sync below.
                if (!exceptionGroups.isNullOrEmpty()) {
                    val sevenDaysBefore = Calendar.getInstance().apply { add(Calendar.DATE, -7) }
                    appticsDB.safeDbCall {
                        DeleteOldCrashes(sevenDaysBefore, this@ExceptionManagerImpl)(this)
                    }
                }
                if (exceptionGroups == null) return@withContext

                exceptionGroups.forEach { group ->
                    val crashArray = JSONArray()
                    var payloadSize = 0
                    val listOfRowIds = ArrayList<Int>()
                    var fetchedCrash = appticsDB.safeDbCall {
                        FetchLatestCrash(group)(this)
                    }
                    // Batch crashes of the group until the payload size cap is reached.
                    while (fetchedCrash != null && payloadSize < maxPayloadSize && payloadSize + fetchedCrash!!.crashJson.length <= maxPayloadSize) {
                        crashArray.put(JSONObject(fetchedCrash!!.crashJson))
                        listOfRowIds.add(fetchedCrash!!.rowId)
                        // Recomputed from the whole array text, so brackets and commas count too;
                        // the total grows a little more than the sum of the record lengths.
                        payloadSize = crashArray.toString().length
                        val crash = fetchedCrash
                        fetchedCrash = appticsDB.safeDbCall {
                            // The crash just added is wrapped in an ObjectRef and passed with the
                            // group, so the loader can fetch the next crash of the same group.
                            FetchCrashStats(Ref.ObjectRef<CrashStats?>().also { it.element = crash }, group)(this)
                        }
                    }
                    if (crashArray.length() > 0) {
                        val response = sendPayload(
                            type = ExceptionType.CRASH,
                            deviceRowId = group.deviceRowId,
                            userRowId = group.userRowId,
                            exceptionArray = crashArray,
                            instantTrigger = false
                        )
                        // On throttling, the rows of this batch are not updated and the remaining
                        // groups are skipped; all of them are left stored for a later sync.
                        if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) return@withContext
                        updateCrashWithResponse(response, listOfRowIds)
                    }
                }
            }
        }
    }

    /**
     * Follows the same lock, cleanup, batching and throttling rules as syncCrash, but for
     * non-fatals.
     */
    override suspend fun syncNonFatal() {
        withContext(Dispatchers.IO) {
            if (nonFatalSyncMutex.isLocked) return@withContext
            nonFatalSyncMutex.withLock {
                val exceptionGroups = appticsDB.safeDbCall { NonFatalGroupsLoader().invoke(this) }
                if (!exceptionGroups.isNullOrEmpty()) {
                    val sevenDaysBefore =
                        Calendar.getInstance().apply { add(Calendar.DATE, -7) }
                    appticsDB.safeDbCall {
                        NonFatalCleaner(this@ExceptionManagerImpl, sevenDaysBefore).invoke(this)
                    }
                }
                if (exceptionGroups == null) return@withContext
                exceptionGroups.forEach { group ->
                    val nonFatalArray = JSONArray()
                    val listOfRowIds = ArrayList<Int>()
                    var payloadSize = 0
                    var fetchedNonFatal = appticsDB.safeDbCall {
                        FirstNonFatalLoader(group).invoke(this)
                    }

                    // Batch non-fatals of the group until the payload size cap is reached.
                    while (fetchedNonFatal != null && payloadSize < maxPayloadSize && payloadSize + fetchedNonFatal!!.nonFatalJson.length <= maxPayloadSize) {
                        nonFatalArray.put(JSONObject(fetchedNonFatal!!.nonFatalJson))
                        listOfRowIds.add(fetchedNonFatal!!.rowId)
                        payloadSize = nonFatalArray.toString().length
                        val nonFatal = fetchedNonFatal
                        fetchedNonFatal = appticsDB.safeDbCall {
                            // The !! holds here because the loop condition has just checked that
                            // fetchedNonFatal is not null.
                            NonFatalStatsLoader(Ref.ObjectRef<NonFatalStats>().also { it.element = nonFatal!! }, group).invoke(this)
                        }
                    }
                    if (nonFatalArray.length() > 0) {
                        val response = sendPayload(
                            type = ExceptionType.NONFATAL,
                            deviceRowId = group.deviceRowId,
                            userRowId = group.userRowId,
                            exceptionArray = nonFatalArray,
                            instantTrigger = false
                        )
                        if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) return@withContext
                        updateNonFatalWithResponse(response, listOfRowIds)
                    }
                }
            }
        }
    }

    /**
     * Both sync paths and recordCrash send through here. Callers read the returned status code and
     * hand the response to the matching update handler.
     */
    suspend fun sendPayload(
        type: ExceptionType,
        deviceRowId: Int,
        userRowId: Int,
        exceptionArray: JSONArray,
        instantTrigger: Boolean
    ): AppticsResponse = withContext(Dispatchers.IO) {
        // An instant send (the app is crashing) takes the stored ids as they are, without syncing.
        SendExceptionRequest(instantTrigger, this@ExceptionManagerImpl, deviceRowId, userRowId, type, exceptionArray)()
    }

    /**
     * The label string for each type is set here; this class itself only compares the enum values.
     */
    enum class ExceptionType(val label: String) {
        CRASH("fatal"),
        NONFATAL("nonfatal")
    }
}
