/*
 * Room queries over CrashStats. Crashes are grouped by device and user row ids, read one row at a
 * time, and pruned by age or failed-sync count.
 */
package com.zoho.apptics.core.exceptions

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CrashDao {
    @Insert
    suspend fun insert(stats: CrashStats): Long

    @Query("SELECT COUNT(*) FROM CrashStats")
    suspend fun count(): Int

    /**
     * Every distinct device and user pair that has crashes, so each group can be paged with
     * getCrash.
     */
    @Query("SELECT DISTINCT deviceRowId, userRowId FROM CrashStats")
    suspend fun getCrashGroups(): List<ExceptionGroups>

    /**
     * Removes crashes whose counter is at or above thresold.
     */
    @Query("DELETE FROM CrashStats WHERE syncFailedCounter >= :thresold")
    suspend fun deleteCrashesWithSyncFailedThresold(thresold: Int)

    @Query("DELETE FROM CrashStats WHERE timeStamp < :beforeTime")
    suspend fun deleteOlderCrash(beforeTime: Long)

    /**
     * The group's next crash after [rowId].
     */
    @Query("SELECT * FROM CrashStats WHERE deviceRowId = :deviceRowId AND userRowId = :userRowId AND rowId > :rowId ORDER BY rowId LIMIT 1")
    suspend fun getCrash(deviceRowId: Int, userRowId: Int, rowId: Int): CrashStats?

    @Query("DELETE FROM CrashStats WHERE rowId IN (:ids)")
    suspend fun deleteCrashes(ids: List<Int>)

    /**
     * Raises the counter of every listed row by one.
     */
    @Query("UPDATE CrashStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId IN (:ids)")
    suspend fun updateSyncFailedCounter(ids: List<Int>)
}
