package com.zoho.apptics.core.user

import com.zoho.apptics.core.network.AppticsResponse
import java.util.concurrent.atomic.AtomicInteger

/**
 * Lookups return null when no user matches, so callers must handle a missing user.
 */
interface AppticsUserManager {

    /**
     * The row id of the currently active user.
     */
    var currentUserRowId: AtomicInteger

    suspend fun getUserWithId(id: String): AppticsUserInfo?

    /**
     * to retrieve [AppticsUserInfo] by row id
     * @param rowId Rowid of the [AppticsUserInfo]
     */
    suspend fun getUserWithRowId(rowId: Int): AppticsUserInfo?

    /**
     *  to retrieve [AppticsUserInfo] by apptics id
     *  @param appticsId apptics id of the user
     */
    suspend fun getUserWithAppticsId(appticsId: String): AppticsUserInfo?

    /**
     * return the current active user's AppticsUserInfo
     */
    suspend fun getCurrentUser(): AppticsUserInfo?

    suspend fun addUser(userId: String, orgId: String? = null)

    suspend fun markUserIdAsObtainedFromOldSDK(appticsUserId: String)

    /**
     * to remove [AppticsUserInfo] by id
     * @param userId id of the user
     */
    suspend fun removeUser(userId: String)

    /**
     * Identifies the user by row id, unlike addUser and removeUser, which take the user id string.
     */
    suspend fun syncUserWithRetry(
        userRowId: Int
    ): AppticsResponse
}
