package app.crash

import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.safeDbCall

internal class NonFatalPruner(private val exceptionManager: ExceptionManagerImpl) {
    suspend fun prune() {
        exceptionManager.appticsDB.safeDbCall {
            val nonFatalDao = it.getNonFatalDao()
            val prunedNonFatalIds = nonFatalDao.getNonFatalRowIdsForSessionId(exceptionManager.startTime)

            // Deletes the ids ahead of the last nonFatalsKeptPerSession ones in the list.
            if (prunedNonFatalIds.size >= exceptionManager.nonFatalsKeptPerSession) {
                // With 12 ids and nonFatalsKeptPerSession = 10, indices 0 and 1 are deleted; at exactly
                // nonFatalsKeptPerSession the list passed is empty.
                val nonFatalIdsToPruneList = prunedNonFatalIds.subList(0, prunedNonFatalIds.size - exceptionManager.nonFatalsKeptPerSession)
                it.getNonFatalDao().deleteNonFatals(nonFatalIdsToPruneList)
            }
        }
    }
}
