/*
 * Room queries over NonFatalStats, laid out like the crash queries. Rows are grouped by device and
 * user row ids, paged by rowId, and pruned by age or failed-sync count; rowIds can also be looked
 * up by session.
 */
package com.zoho.apptics.core.exceptions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface NonFatalDao {
    @Insert
    suspend fun insert(stats: NonFatalStats): Long

    @Query("SELECT COUNT(*) FROM NonFatalStats")
    suspend fun count(): Int

    /**
     * Every distinct device and user pair with non-fatals, so each group can be paged with
     * getNonFatal.
     */
    @Query("SELECT DISTINCT deviceRowId, userRowId FROM NonFatalStats")
    suspend fun getNonFatalGroups(): List<ExceptionGroups>

    /**
     * The group's next non-fatal after [rowId].
     */
    @Query("SELECT * FROM NonFatalStats WHERE deviceRowId = :deviceRowId AND userRowId = :userRowId AND rowId > :rowId ORDER BY rowId LIMIT 1")
    suspend fun getNonFatal(deviceRowId: Int, userRowId: Int, rowId: Int): NonFatalStats?

    @Query("DELETE FROM NonFatalStats WHERE syncFailedCounter >= :thresold")
    suspend fun deleteNonFatalsWithSyncFailedThresold(thresold: Int)

    /**
     * Removes rows stamped strictly before beforeTime.
     */
    @Query("DELETE FROM NonFatalStats WHERE timeStamp < :beforeTime")
    suspend fun deleteOlderNonFatals(beforeTime: Long)

    /**
     * Oldest first.
     */
    @Query("SELECT rowId FROM NonFatalStats WHERE sessionId = :sessionId ORDER BY rowId")
    suspend fun getNonFatalRowIdsForSessionId(sessionId: Long): List<Int>

    /**
     * Deletes every listed row in one statement.
     */
    @Query("DELETE FROM NonFatalStats WHERE rowId IN (:ids)")
    suspend fun deleteNonFatals(ids: List<Int>)

    /**
     * Raises each listed row's failed-sync counter by one.
     */
    @Query("UPDATE NonFatalStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId IN (:ids)")
    suspend fun updateSyncFailedCounter(ids: List<Int>)
}
