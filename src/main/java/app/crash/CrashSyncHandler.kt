/*
 * Applies a crash upload's result to the database: a successful response deletes the listed crash
 * rows, and a failed one updates their sync-failure counter instead.
 */
package app.crash

import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.network.AppticsResponse

class CrashSyncHandler(private val response: AppticsResponse, private val crashIds: ArrayList<Int>) {
    suspend fun sync(db: AppticsDB) {
        if (response.isSuccess) {
            db.getCrashDao().deleteCrashes(crashIds)
        } else {
            db.getCrashDao().updateSyncFailedCounter(crashIds)
        }
    }
}
