/*
 * Buffers usage engagements in memory, stores them as JSON stats rows in the database, and uploads
 * the stored rows in small batches. processEngagement and processInMemEngagements add to or flush
 * the shared list under engagementsLock. A flush groups the list by engagement type into one JSON
 * object, and saveEngagementsJson stores it as an EngagementStats row on an IO coroutine.
 * syncEngagements later prunes stored rows, then sends up to syncBatchSize of them through
 * sendEngagements, which writes each response back to its row.
 */
package com.zoho.apptics.core.engage

import android.content.Context
import app.engagement.EngagementResultUpdater
import app.engagement.EngagementSendRequest
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserManager
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class AppticsEngagementManagerImpl(
    context: Context,
    appticsDb: AppticsDB,
    appticsNetwork: AppticsNetwork,
    appticsDeviceManager: AppticsDeviceManager,
    appticsUserManager: AppticsUserManager,
    appticsDeviceTrackingState: AppticsDeviceTrackingState
):EngagementManager {

    internal val context = context
    private val db = appticsDb
    private val network = appticsNetwork
    private val deviceManager = appticsDeviceManager
    private val userManager = appticsUserManager
    private val deviceTrackingState = appticsDeviceTrackingState
    /**
     * The flush limit is compared against the summed size() of buffered engagements, not the
     * number of entries in the list.
     */
    private val engagementThreshold = 10000
    private val engagements = ArrayList<AppticsEngagement>()
    /**
     * Running total of engagement.size(); it is reset together with the list.
     */
    private val engagementCount = AtomicInteger(0)
    /**
     * Passed to deleteWithSyncFailedThreshold at the start of every sync.
     */
    private val syncFailureThreshold = 3
    /**
     * At most this many stored rows are sent per syncEngagements call.
     */
    private val syncBatchSize = 3
    /**
     * Guards both engagements and engagementCount; every caller of clearEngagements and
     * buildEngagementsJson runs inside it.
     */
    private val engagementsLock = Any()
    /**
     * Lets only one sync run at a time.
     */
    private val syncMutex = Mutex()

    private fun clearEngagements(){
        engagements.clear()
        engagementCount.set(0)
    }

    /**
     * Entries whose asJSON() is null are skipped, and empty groups are left out. For example, two
     * SCREEN engagements and one EVENT give an object with two keys. Returns null when nothing
     * remains, so no empty row is stored.
     */
    private fun buildEngagementsJson(): JSONObject? {
        val session = JSONArray()
        val event = JSONArray()
        val screen = JSONArray()
        val api = JSONArray()
        val appupdates = JSONArray()
        val ratingProvider = JSONArray()
        val crosspromo = JSONArray()
        val remoteConfig = JSONArray()
        for (engagement in engagements) {
            val json = engagement.asJSON() ?: continue
            when (engagement.type()) {
                AppticsEngagementType.SCREEN -> screen.put(json)
                AppticsEngagementType.SESSION -> session.put(json)
                AppticsEngagementType.API -> api.put(json)
                AppticsEngagementType.EVENT -> event.put(json)
                AppticsEngagementType.APP_UPDATES_POPUP -> appupdates.put(json)
                AppticsEngagementType.RATE_US -> ratingProvider.put(json)
                AppticsEngagementType.CROSS_PROMO -> crosspromo.put(json)
                AppticsEngagementType.RC -> remoteConfig.put(json)
            }

        }
        val obj = JSONObject()
        if (session.length() > 0) {
            obj.put(AppticsEngagementType.SESSION.value, session)
        }
        if (event.length() > 0) {
            obj.put(AppticsEngagementType.EVENT.value, event)
        }
        if (screen.length() > 0) {
            obj.put(AppticsEngagementType.SCREEN.value, screen)
        }
        if (api.length() > 0) {
            obj.put(AppticsEngagementType.API.value, api)
        }
        // App update popups are nested one level deeper, under an "appupdates" object, unlike the
        // other types.
        if (appupdates.length() > 0) {
            val appUpdateJson = JSONObject()
            appUpdateJson.put(AppticsEngagementType.APP_UPDATES_POPUP.value, appupdates)
            obj.put("appupdates", appUpdateJson)
        }
        if (ratingProvider.length() > 0){
            obj.put(AppticsEngagementType.RATE_US.value, ratingProvider)
        }
        if (crosspromo.length() > 0){
            obj.put(AppticsEngagementType.CROSS_PROMO.value, crosspromo)
        }
        if (remoteConfig.length() > 0){
            obj.put(AppticsEngagementType.RC.value, remoteConfig)
        }
        return if(obj.length() > 0) obj else null
    }

    private fun saveEngagementsJson(jsonObject: JSONObject) {
        // Read before the coroutine starts, so the PII choice below uses the state at flush time.
        val trackingState = deviceTrackingState.currentTrackingState
        // With usage tracking off, the buffer is dropped and nothing is stored.
        if (!deviceTrackingState.isUsageTrackingEnabled) {
            clearEngagements()
            return
        }
        // The database lookups run off the caller's thread, which holds engagementsLock. The
        // caller clears the list right after this returns, but jsonObject is already built and is
        // not affected by that.
        CoroutineScope(Dispatchers.IO).launch {
            // A row id of -1 means the row is not known yet.
            var deviceRowId = deviceManager.getCurrentDeviceRowId()
            // With no device row, the coroutine returns and this batch is not stored, because the
            // buffer has already been cleared.
            if (deviceRowId == -1) {
                val currentDeviceInfo = deviceManager.getCurrentDeviceInfo()
                if(currentDeviceInfo != null){
                    deviceRowId = currentDeviceInfo.rowId
                } else {
                    return@launch
                }
            }
            var userRowId = userManager.currentUserRowId.get()
            // A missing user is allowed; userRowId then stays -1.
            if (userRowId == -1) {
                val currentUserInfo = userManager.getCurrentUser()
                if (currentUserInfo != null) {
                    userRowId = currentUserInfo.rowId
                }
            }
            // In the usage tracking states without PII the stats are saved without the user.
            val savedUserRowId = if (trackingState == AppticsDeviceTrackingStateImpl.ALL_TRACKING_WITHOUT_PII || trackingState == AppticsDeviceTrackingStateImpl.USAGE_TRACKING_WITHOUT_PII) {
                -1
            } else {
                userRowId
            }
            val stats = EngagementStats(deviceRowId,savedUserRowId)
            stats.statsJson = jsonObject.toString()
            stats.sessionStartTime = AppticsModule.sessionStartTime
            safeDbCall(db){
                engagementDao.insert(stats)
            }
        }
    }

    override suspend fun isEngagementDataAvailable(): Boolean {
        val count = safeDbCall(db){
            engagementDao.count()
        }
        // A failed query (null) counts as no data.
        return count != null && count > 0
    }

    override fun processEngagement(engagement: AppticsEngagement) {
        if (!deviceTrackingState.isUsageTrackingEnabled) return
        if(AppticsModule.isCurrentVersionArchived) return
        synchronized(engagementsLock) {
            engagements.add(engagement)
            val total = engagementCount.addAndGet(engagement.size())
            // With a threshold of 10000, a total of 9990 followed by an engagement of size 15
            // reaches 10005 and triggers a flush.
            if (total >= engagementThreshold) {
                buildEngagementsJson()?.let { saveEngagementsJson(it) }
                clearEngagements()
            }
        }
    }

    /**
     * Flushes whatever is buffered, whatever its size.
     */
    override fun processInMemEngagements() {
        if (!deviceTrackingState.isUsageTrackingEnabled) return
        if(AppticsModule.isCurrentVersionArchived) return
        synchronized(engagementsLock) {
            buildEngagementsJson()?.let { saveEngagementsJson(it) }
            clearEngagements()
        }
    }

    private suspend fun sendEngagements(rowId: Int, deviceRowId: Int, userRowId: Int, statsJson: String): AppticsResponse {
        // When offline, the method returns before updateEngagementsWithResponse, so the row's
        // stored result is left unchanged.
        if (!context.isConnected()) {
            return AppticsResponse.apiFailureResponse()
        }
        // A JSON parse error or a request exception becomes apiFailureResponse, and that failure
        // is still recorded on the row.
        val apiNetworkResponse = kotlin.runCatching {
            val statsJsonObject = JSONObject(statsJson)
            network.makeNetworkRequestWithAuth(deviceRowId, userRowId, EngagementSendRequest(statsJsonObject, this@AppticsEngagementManagerImpl)::invoke)
        }.getOrNull() ?: AppticsResponse.apiFailureResponse()
        updateEngagementsWithResponse(apiNetworkResponse, rowId)
        return apiNetworkResponse
    }

    private suspend fun updateEngagementsWithResponse(response: AppticsResponse, rowId: Int) {
        safeDbCall(db) {
            EngagementResultUpdater(response, rowId)(this)
        }
    }

    override suspend fun syncEngagements() = withContext(Dispatchers.IO) {
        // A call that arrives while another sync holds the mutex returns without doing anything.
        if(syncMutex.isLocked) return@withContext
        syncMutex.lock()
        try {
            // The cutoff is seven days before now; older rows are deleted before sending.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -7)
            safeDbCall(db) {
                engagementDao.deleteOlderData(calendar.timeInMillis)
                engagementDao.deleteWithSyncFailedThreshold(syncFailureThreshold)
            }
            var engagement = safeDbCall(db) {
                engagementDao.fetchEngagement()
            }
            var count = 0
            while (engagement != null && count < syncBatchSize) {
                val apiNetworkResponse = sendEngagements(
                    engagement.rowId,
                    engagement.deviceRowId,
                    engagement.userRowId,
                    engagement.statsJson
                )
                // On throttling the loop stops, but the response has already been written to the
                // current row.
                if (apiNetworkResponse.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                    break
                }
                // The current rowId is passed so the DAO can choose the next row to send.
                count++
                engagement = safeDbCall(db) {
                    engagement?.let { engagementDao.fetchEngagement(it.rowId) }
                }
            }
        } finally {
            // Runs on exceptions and cancellation too, so later syncs are not blocked.
            syncMutex.unlock()
        }
    }
}
