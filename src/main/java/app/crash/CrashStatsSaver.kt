package app.crash

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.exceptions.CrashStats
import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.safeDbCall
import org.json.JSONObject

internal class CrashStatsSaver(
    private val exceptionManager: ExceptionManagerImpl,
    private val statJson: JSONObject,
    private val coldStart: Boolean
) {
    suspend fun save(): CrashStats? {
        // Set before the checks, so lastCrashInfo is recorded even when the crash is not stored.
        exceptionManager.setLastCrashInfo(statJson.toString())

        // A crash recorded on a cold start (the last crash, sent with the user's consent) is
        // stored even with crash tracking off; an archived app version stores nothing.
        if ((!exceptionManager.deviceTrackingState.isCrashTrackingEnabled && !coldStart) || AppticsModule.isCurrentVersionArchived) {
            // commit() writes synchronously, so the flag is persisted before returning.
            exceptionManager.preferences.edit().putBoolean("isLastCrashTracked", false).commit()
            return null
        }

        exceptionManager.setLastCrashTracked(true)

        var currentDeviceRowId: Int = exceptionManager.deviceManager.getCurrentDeviceRowId()
        if (currentDeviceRowId == -1) {
            // Without a device row the crash cannot be stored, so save returns null.
            currentDeviceRowId = exceptionManager.deviceManager.getCurrentDeviceInfo()?.rowId ?: return null
        }

        var currentUserRowId: Int = exceptionManager.userManager.currentUserRowId.get()
        if (currentUserRowId == -1) {
            currentUserRowId = exceptionManager.userManager.getCurrentUser()?.rowId ?: -1
        }

        // The crash tracking states without PII store the crash without a user row.
        val processedUserRowId: Int = when (exceptionManager.deviceTrackingState.currentTrackingState) {
            AppticsDeviceTrackingStateImpl.ALL_TRACKING_WITHOUT_PII, AppticsDeviceTrackingStateImpl.CRASH_TRACKING_WITHOUT_PII -> -1
            else -> currentUserRowId
        }

        // A cold-start crash always gets -1 as its user row, whatever the tracking state.
        val crashStat = CrashStats(currentDeviceRowId, if (coldStart) -1 else processedUserRowId).apply {
            crashJson = statJson.toString()
            sessionStartTime = AppticsModule.sessionStartTime
        }

        val affectedRowId = exceptionManager.appticsDB.safeDbCall { db ->
            db.getCrashDao().insert(crashStat).toInt()
        } ?: return null

        crashStat.rowId = affectedRowId
        return crashStat
    }
}
