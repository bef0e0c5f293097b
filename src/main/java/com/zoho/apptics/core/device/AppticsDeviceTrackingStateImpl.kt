/*
 * Keeps the device's tracking consent level in shared preferences and sends changes to the server.
 * Setting currentTrackingState stores the new level and marks it dirty. syncDeviceTrackingState
 * later sends the stored level for the current device row and clears the dirty flag only on a
 * successful response. The crash and usage checks read the stored level, which falls back to NONE
 * when nothing is saved.
 */
package com.zoho.apptics.core.device

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.network.AppticsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class AppticsDeviceTrackingStateImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDB: AppticsDB
) : AppticsDeviceTrackingState {

    /**
     * Used as the read fallback when no level is stored. Nothing here reassigns it.
     */
    private var defaultTrackingState = NONE

    private val syncMutex = Mutex()

    override suspend fun syncDeviceTrackingState() {
        // A second caller that arrives while a sync is running returns at once instead of waiting
        // for the lock.
        if (syncMutex.isLocked) return
        syncMutex.lock()
        try {
            // Returning here still runs the finally block, so the mutex is released.
            if (!isDirty || !context.isConnected()) return
            withContext(Dispatchers.IO) {
                val rowId = appticsDB.safeDbCall {
                    it.deviceDao.getCurrentDeviceInfo()
                }?.rowId ?: return@withContext
                val response = AppticsCoreGraph.appticsNetwork.makeNetworkRequestWithAuth(rowId) { retrofit, cKey, deviceInfo, _ ->
                    retrofit.create(AppticsService::class.java).updateDeviceStatus(
                        "Bearer $cKey",
                        deviceInfo.appticsMapId,
                        deviceInfo.appticsApid,
                        deviceInfo.deviceId,
                        currentTrackingState.toString()
                    )
                }
                // On failure isDirty stays true, so the next sync tries again.
                if (response.isSuccess)
                    isDirty = false
            }
        } finally {
            syncMutex.unlock()
        }
    }

    override var currentTrackingState: Int
        get() = preferences.getInt("deviceTrackingStatus", defaultTrackingState)
        set(value) {
            // Writing the value already stored does nothing, so isDirty is not raised without a
            // change.
            if (preferences.getInt("deviceTrackingStatus", defaultTrackingState) != value) {
                var updatedState = value
                // Without anonymity (type 0) the "without PII" states are stored as their "with PII" counterparts
                if (AppticsModule.anonymityType == 0) {
                    // Example: under anonymity type 0, value 6 (crash without PII) is stored as 3.
                    // Values other than these three pass through unchanged.
                    updatedState = when (value) {
                        CRASH_TRACKING_WITHOUT_PII -> CRASH_TRACKING_WITH_PII
                        USAGE_TRACKING_WITHOUT_PII -> USAGE_TRACKING_WITH_PII
                        ALL_TRACKING_WITHOUT_PII -> ALL_TRACKING_WITH_PII
                        else -> updatedState
                    }
                }
                preferences.edit().putInt("deviceTrackingStatus", updatedState).apply()
                isDirty = true
            }
        }

    override var isDirty: Boolean
        get() = preferences.getBoolean("isTrackingStatusDirty", false)
        set(value) = preferences.edit().putBoolean("isTrackingStatusDirty", value).apply()

    override val isCrashTrackingEnabled: Boolean
        get() {
            val trackingState = currentTrackingState
            // Crash tracking is on for levels 1, 3, 4 and 6. DO_NOT_TRACK and NONE give false.
            return trackingState == ALL_TRACKING_WITHOUT_PII
                || trackingState == ALL_TRACKING_WITH_PII
                || trackingState == CRASH_TRACKING_WITHOUT_PII
                || trackingState == CRASH_TRACKING_WITH_PII
        }

    override val isUsageTrackingEnabled: Boolean
        get() {
            val trackingState = currentTrackingState
            return trackingState == ALL_TRACKING_WITHOUT_PII
                || trackingState == ALL_TRACKING_WITH_PII
                || trackingState == USAGE_TRACKING_WITHOUT_PII
                || trackingState == USAGE_TRACKING_WITH_PII
        }

    companion object {
        const val DO_NOT_TRACK = -1
        const val NONE = -2
        const val ALL_TRACKING_WITH_PII = 1
        const val USAGE_TRACKING_WITH_PII = 2
        const val CRASH_TRACKING_WITH_PII = 3
        const val ALL_TRACKING_WITHOUT_PII = 4
        const val USAGE_TRACKING_WITHOUT_PII = 5
        const val CRASH_TRACKING_WITHOUT_PII = 6
    }
}
