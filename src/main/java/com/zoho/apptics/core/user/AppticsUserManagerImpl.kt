/*
 * Tracks which stored user is current and registers that user with the server. On construction a
 * background IO coroutine copies the current user's row id into an atomic counter, and addUser and
 * removeUser join that job before touching the database. addUser inserts or updates the user row,
 * reconciles its org id, marks it current, then calls syncUserWithRetry. That method serializes
 * registration through a mutex and retries once on an expired session token.
 */
package com.zoho.apptics.core.user

import android.content.Context
import app.user.registerUserCoroutine
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.getAppVersionId
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import java.util.concurrent.atomic.AtomicInteger

internal class AppticsUserManagerImpl(
    internal val context: Context,
    internal val appticsDB: AppticsDB,
    val retrofit: Retrofit,
    val appticsJwtManager: AppticsJwtManager,
    val appticsDeviceManager: AppticsDeviceManager
) : AppticsUserManager {

    /**
     * Held for the whole of syncUserWithRetry, so only one registration and its retry run at a
     * time.
     */
    private val mutex: Mutex = Mutex()

    /**
     * A value of -1 means no current user. It is written by the init load, addUser and removeUser.
     */
    override var currentUserRowId: AtomicInteger = AtomicInteger(-1)

    private val loadJob: Job

    init {
        // Loads the current user off the main thread. Until this finishes, the row id stays -1.
        // Adding or removing a user waits for this load first.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            currentUserRowId.set(getCurrentUser()?.rowId ?: -1)
        }
    }

    override suspend fun addUser(userId: String, orgId: String?) {
        withContext(Dispatchers.IO) {
            // Without this join, the init load could finish after this call and overwrite the row
            // id set below with the previous current user's.
            loadJob.join()
            var user = appticsDB.safeDbCall {
                this.userDao.getUserWithId(id = userId)
            }
            // Unknown user: a new row is inserted already marked current, and the org id is stored
            // only when it is not blank.
            if (user == null) {
                user =
                    AppticsUserInfo(userId, context.getAppVersionId(), isCurrent = true)
                if (!orgId.isNullOrBlank()) {
                    user.orgId = orgId
                }
                appticsDB.safeDbCall {
                    val rowId = this.userDao.insert(user)
                    // Only a positive row id from the insert replaces the counter. Otherwise the
                    // counter keeps its earlier value, and that value is what gets synced below.
                    if (rowId > 0) {
                        currentUserRowId.set(rowId.toInt())
                    }
                    this.userDao.updateCurrentUserState(userId)
                }
            } else {
                // With a non-null org id, a blank stored one is filled in; a different stored one
                // is replaced and appticsOrgId is cleared. For example, stored "a" and passed "b"
                // gives orgId "b" and appticsOrgId "". The same org id writes nothing.
                if (orgId != null) {
                    if (user.orgId.isBlank()) {//Previously user was having no org id
                        user.orgId = orgId
                        appticsDB.safeDbCall { userDao.update(user) }
                    } else if (user.orgId != orgId) {//Org id is changed for the user
                        user.orgId = orgId
                        user.appticsOrgId = ""
                        appticsDB.safeDbCall { userDao.update(user) }
                    }
                } else if (user.orgId.isNotBlank()) {
                    user.orgId = ""
                    user.appticsOrgId = ""
                    appticsDB.safeDbCall {
                        userDao.update(user)
                    }
                }

                // Both branches point the counter at this row and call updateCurrentUserState. A
                // user not yet current is first saved with isCurrent set to true.
                if (user.isCurrent) {
                    currentUserRowId.set(user.rowId)
                    appticsDB.safeDbCall {
                        this.userDao.updateCurrentUserState(user.userId)
                    }
                } else {
                    user.isCurrent = true
                    currentUserRowId.set(user.rowId)
                    appticsDB.safeDbCall {
                        this.userDao.update(user)
                        this.userDao.updateCurrentUserState(user.userId)
                    }
                }
            }
            // Reads the counter rather than user.rowId, so the new-user branch syncs whatever the
            // insert step left there.
            val rowId = currentUserRowId.get()
            syncUserWithRetry(rowId)
        }
    }

    override suspend fun getCurrentUser(): AppticsUserInfo? {
        return withContext(Dispatchers.IO) {
            appticsDB.safeDbCall {
                userDao.getCurrentUser()
            }
        }
    }

    /**
     * Unlike getCurrentUser, these lookups do not switch dispatcher and run in the caller's
     * context.
     */
    override suspend fun getUserWithAppticsId(appticsId: String): AppticsUserInfo? {
        return appticsDB.safeDbCall {
            userDao.getUserWithAppticsId(appticsId)
        }
    }

    override suspend fun getUserWithId(id: String): AppticsUserInfo? {
        return appticsDB.safeDbCall {
            userDao.getUserWithId(id)
        }
    }

    override suspend fun getUserWithRowId(rowId: Int): AppticsUserInfo? {
        return appticsDB.safeDbCall {
            userDao.getUserWithRowId(rowId)
        }
    }

    override suspend fun markUserIdAsObtainedFromOldSDK(appticsId: String) {
        withContext(Dispatchers.IO) {
            appticsDB.safeDbCall {
                userDao.getUserWithAppticsId(appticsId)
            }?.let {
                it.fromOldSDK = true
                appticsDB.userDao.update(it)
            }
        }
    }

    override suspend fun removeUser(userId: String) {
        withContext(Dispatchers.IO) {
            loadJob.join()
            val user = appticsDB.safeDbCall {
            userDao.getUserWithId(id = userId)
            }
            // Removal only clears the current flag and resets the counter to -1; the row itself
            // stays. An unknown or non-current user is left as it is.
            if (user != null) {
                if (user.isCurrent) {
                    user.isCurrent = false
                    currentUserRowId.set(-1)
                    appticsDB.userDao.update(user)
                }
            }
        }
    }

    private suspend fun syncUser(rowId: Int, isRetry: Boolean): AppticsResponse {
        // Hands this manager, the row id and the retry flag to registerUserCoroutine.
        return withContext(Dispatchers.IO) { registerUserCoroutine(this@AppticsUserManagerImpl, rowId, isRetry) }
    }

    override suspend fun syncUserWithRetry(rowId: Int): AppticsResponse {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                // The first attempt passes isRetry false. Any status other than
                // SESSION_TOKEN_EXPIRED is returned as it is, and otherwise the second attempt's
                // response is returned.
                var appticsResponse = syncUser(rowId, false)
                // An expired session token gets one more attempt
                if (appticsResponse.statusCode == AppticsResponse.StatusCodes.SESSION_TOKEN_EXPIRED) {
                    appticsResponse = syncUser(rowId, true)
                }
                appticsResponse
            }
        }
    }
}
