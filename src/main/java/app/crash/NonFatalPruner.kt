package app.crash

import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.safeDbCall

class NonFatalPruner(private val exceptionManager: ExceptionManagerImpl) {
    suspend fun prune() {
        exceptionManager.b.safeDbCall {
            val nonFatalDao = it.getNonFatalDao()
            val prunedNonFatalIds = nonFatalDao.getNonFatalRowIdsForSessionId(exceptionManager.h)

            // Deletes the ids ahead of the last exceptionManager.l ones in the list.
            if (prunedNonFatalIds.size >= exceptionManager.l) {
                // With 12 ids and l = 10, indices 0 and 1 are deleted; at exactly l the list
                // passed is empty.
                val nonFatalIdsToPruneList = prunedNonFatalIds.subList(0, prunedNonFatalIds.size - exceptionManager.l)
                it.getNonFatalDao().deleteOlderNonFatal(nonFatalIdsToPruneList)
            }
        }
    }
}
