/*
 * Room DAO for the user table; every call suspends and runs through Room.
 */
package com.zoho.apptics.core.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserDao {
    @Insert
    suspend fun insert(info: AppticsUserInfo): Long

    @Update
    suspend fun update(info: AppticsUserInfo)

    /**
     * Clears isCurrent on every user with a different userId; rows with this userId keep their
     * flag, so making a user current also needs that user's own row set.
     */
    @Query("UPDATE AppticsUserInfo SET isCurrent = 0 WHERE userId != :userId")
    suspend fun updateCurrentUserState(userId: String)

    /**
     * If several rows are marked current, LIMIT 1 returns one of them in no defined order; with
     * none marked, the result is null.
     */
    @Query("SELECT * FROM AppticsUserInfo WHERE isCurrent = 1 LIMIT 1")
    suspend fun getCurrentUser(): AppticsUserInfo?

    @Query("SELECT * FROM AppticsUserInfo WHERE userId = :id")
    suspend fun getUserWithId(id: String): AppticsUserInfo?

    @Query("SELECT * FROM AppticsUserInfo WHERE appticsUserId = :appticsUserId")
    suspend fun getUserWithAppticsId(appticsUserId: String): AppticsUserInfo?

    @Query("SELECT * FROM AppticsUserInfo WHERE rowId = :rowId")
    suspend fun getUserWithRowId(rowId: Int): AppticsUserInfo?
}
