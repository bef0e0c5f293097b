/*
 * Room queries over the AppticsDeviceInfo table, where the row with the highest rowId counts as
 * the newest.
 */
package com.zoho.apptics.core.device

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface DeviceDao {
    /**
     * Returns the new rowId; a rowId of 0 lets the table assign one.
     */
    @Insert
    suspend fun insert(info: AppticsDeviceInfo): Long

    /**
     * Matches on rowId, so info must carry the id of a stored row.
     */
    @Update
    suspend fun update(info: AppticsDeviceInfo)

    /**
     * The latest row is the device as it stands now.
     */
    @Query("SELECT * FROM AppticsDeviceInfo ORDER BY rowId DESC LIMIT 1")
    suspend fun getCurrentDeviceInfo(): AppticsDeviceInfo?

    @Query("SELECT * FROM AppticsDeviceInfo WHERE rowId = :rowId")
    suspend fun getDeviceInfoWithRowId(rowId: Int): AppticsDeviceInfo?

    @Query("SELECT * FROM AppticsDeviceInfo WHERE deviceId = :deviceId ORDER BY rowId DESC LIMIT 1")
    suspend fun getDeviceInfoWithAppticsDeviceId(deviceId: String): AppticsDeviceInfo?

    @Query("SELECT uuid FROM AppticsDeviceInfo WHERE deviceId != '' ORDER BY rowId DESC LIMIT 1")
    suspend fun getUuidForLastSyncedDevice(): String?
}
