/*
 * Handles non-fatals the same way as crashes: a successful response deletes the listed rows, and a
 * failure keeps them and updates their sync-failure counter.
 */
package app.crash

import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.network.AppticsResponse

class NonFatalSyncHandler(private val response: AppticsResponse, private val nonFatalIds: ArrayList<Int>) {
    suspend fun sync(db: AppticsDB) {
        if (response.isSuccess) {
            db.getNonFatalDao().deleteNonFatals(nonFatalIds)
        } else {
            db.getNonFatalDao().updateSyncFailedCounter(nonFatalIds)
        }
    }
}
