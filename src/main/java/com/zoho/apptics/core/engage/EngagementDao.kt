/*
 * Room queries over EngagementStats. Rows are read one at a time, lowest rowId first, and pruned
 * by age or by failed-sync count.
 */
package com.zoho.apptics.core.engage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface EngagementDao {
    @Insert
    suspend fun insert(stats: EngagementStats): Long

    @Query("SELECT COUNT(*) FROM EngagementStats")
    suspend fun count(): Int

    @Query("DELETE FROM EngagementStats WHERE timeStamp < :time")
    suspend fun deleteOlderData(time: Long)

    /**
     * Removes rows whose counter has reached threshold; for example, threshold 3 removes a row
     * once its counter is 3 or more.
     */
    @Query("DELETE FROM EngagementStats WHERE syncFailedCounter >= :threshold")
    suspend fun deleteWithSyncFailedThreshold(threshold: Int)

    @Query("SELECT * FROM EngagementStats ORDER BY rowId LIMIT 1")
    suspend fun fetchEngagement(): EngagementStats?

    /**
     * The row after [afterRowId].
     */
    @Query("SELECT * FROM EngagementStats WHERE rowId > :afterRowId ORDER BY rowId LIMIT 1")
    suspend fun fetchEngagement(afterRowId: Int): EngagementStats?

    @Query("DELETE FROM EngagementStats WHERE rowId = :rowId")
    suspend fun deleteEngagement(rowId: Int)

    /**
     * Adds one to the row's counter, which deleteWithSyncFailedThreshold compares against.
     */
    @Query("UPDATE EngagementStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId = :rowId")
    suspend fun updateSyncFailedCounter(rowId: Int)
}
