/*
 * Runs one round of uploads from the app to the server on the IO dispatcher, at most once per
 * minute. Engagement, crash, non-fatal and log syncs run in that order, then the device tracking
 * state. The result reports whether any engagement or exception data is still pending.
 */
package com.zoho.apptics.core

import android.content.SharedPreferences
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.remotelogging.DorbeToManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manager class that handles sync between app and server
 * */
class SyncManager(
    private val preferences: SharedPreferences,
    private val deviceTrackingState: AppticsDeviceTrackingState,
    private val exceptionManager: ExceptionManager,
    private val engagementManager: EngagementManager,
    private val logsManager: DorbeToManager) {

    suspend fun doSync(): Boolean = withContext(Dispatchers.IO) {
        if (!AppticsModule.isConnected) return@withContext false

        val lastSyncedTime = preferences.getLong("lastStatsSyncedTime", 0L)
        // A stored time of 0 means no sync has happened yet. Otherwise, a call made 30 s after the
        // last sync returns false without doing any work.
        if (lastSyncedTime != 0L && getCurrentTime() - lastSyncedTime < (60 * 1000)) return@withContext false

        // The timestamp is committed before the syncs start, so a sync that throws still counts
        // toward the one-minute window.
        preferences.edit()
            .putLong("lastStatsSyncedTime", getCurrentTime())
            .commit()

        engagementManager.syncEngagements()
        exceptionManager.syncCrash()
        exceptionManager.syncNonFatal()
        logsManager.syncLogs()

        deviceTrackingState.syncDeviceTrackingState()

        // True only when no engagement or exception data remains. The early returns above also
        // give false.
        !(engagementManager.isEngagementDataAvailable()
                || exceptionManager.isExceptionDataAvailable())
    }
}
