/*
 * Room DAO that reads, inserts and updates AppticsJwtInfo rows keyed by mappedDeviceId.
 */
package com.zoho.apptics.core.jwt

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface JwtDao {
    /**
     * Yields null when no row has this device id.
     */
    @Query("SELECT * FROM AppticsJwtInfo WHERE mappedDeviceId = :deviceId")
    suspend fun getJwtInfo(deviceId: String): AppticsJwtInfo?

    @Insert
    suspend fun insert(info: AppticsJwtInfo)

    /**
     * Finds the row by its primary key, mappedDeviceId.
     */
    @Update
    suspend fun update(info: AppticsJwtInfo)
}
