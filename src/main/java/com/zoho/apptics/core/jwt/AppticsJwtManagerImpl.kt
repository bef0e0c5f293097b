/*
 * Keeps one JWT record per device in the database through jwtDao and serves bearer tokens from it,
 * running database work on the IO dispatcher. getBearerToken returns the stored token while it is
 * under an hour old; otherwise it asks FreshTokenGenerator when no record exists, or
 * TokenRefresher when the record is stale or a refresh is forced. addOrUpdateToken writes a token
 * back, updating the existing record or inserting a new one. updateUserPrivilege adds a user id
 * and token to an existing non-anonymous record.
 */
package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.safeDbCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class AppticsJwtManagerImpl(
    private val appticsDB: AppticsDB,
    private val freshTokenGenerator: FreshTokenGenerator,
    private val tokenRefresher: TokenRefresher
) : AppticsJwtManager {

    /**
     * Only getBearerToken takes this lock, so concurrent token lookups and refreshes run one at a
     * time.
     */
    private val mutex = Mutex()

    override suspend fun updateUserPrivilege(deviceId: String, userId: String, authToken: String) {
        withContext(Dispatchers.IO) {
            val currentAuthInfo = appticsDB.safeDbCall { it.jwtDao.getJwtInfo(deviceId = deviceId) }
            // Missing or anonymous records are left unchanged, so no record is created here.
            if (currentAuthInfo == null || currentAuthInfo.isAnonymous) {
                return@withContext
            }
                currentAuthInfo.mappedUserIds.add(userId)
                currentAuthInfo.authToken = authToken

                appticsDB.safeDbCall { it.jwtDao.update(currentAuthInfo) }
            }
    }

    override suspend fun getJWTforDeviceId(deviceId: String): AppticsJwtInfo? =
        appticsDB.safeDbCall { it.jwtDao.getJwtInfo(deviceId = deviceId) }

    override suspend fun getBearerToken(deviceId: String, forceRefresh: Boolean, isSync: Boolean): String? = withContext(Dispatchers.IO) {

        mutex.withLock {
            val currentAuthInfo = appticsDB.safeDbCall { it.jwtDao.getJwtInfo(deviceId = deviceId) }
            when {
                currentAuthInfo == null -> {
                    if (!isSync) {
                        // An empty token becomes null, so callers get either null or a non-empty
                        // string; with isSync set, nothing is fetched.
                        freshTokenGenerator.fetchToken()?.takeIf { it.isNotEmpty() }
                    } else null
                }
                ((getCurrentTime() - currentAuthInfo.fetchedTimeInMillis) < (60 * 60 * 1000)) && (!forceRefresh) -> {
                    currentAuthInfo.authToken
                }
                else -> {
                    if (!isSync){
                        tokenRefresher.refreshToken(currentAuthInfo)?.takeIf { it.isNotEmpty() }
                    } else null
                }
            }


        }

    }

    override suspend fun addOrUpdateToken(
        deviceId: String,
        authToken: String,
        fetchedTimeInMillis: Long,
        mappedIdForRefresh: String,
        anonymousIdTimeInMillis: Long
    ): Unit = withContext(Dispatchers.IO) {
        val currentAuthInfo = appticsDB.safeDbCall { it.jwtDao.getJwtInfo(deviceId = deviceId) }
        currentAuthInfo?.apply {
            this.authToken = authToken
            this.fetchedTimeInMillis = fetchedTimeInMillis
            // On update, a zero time or an empty refresh id keeps the stored value.
            anonymousIdTimeInMillis.takeIf { it != 0L }?.run { this@apply.anonymousIdTime = this }
            mappedIdForRefresh.takeIf { it.isNotEmpty() }?.run {
                this@apply.mappedIdForRefresh = mappedIdForRefresh
            }
            appticsDB.safeDbCall { dao -> dao.jwtDao.update(this@apply) }
        } ?: AppticsJwtInfo(deviceId, authToken, fetchedTimeInMillis, mappedIdForRefresh.isNotEmpty()).apply {
            this@apply.mappedIdForRefresh = mappedIdForRefresh
            this@apply.anonymousIdTime = anonymousIdTimeInMillis

            appticsDB.safeDbCall { dao -> dao.jwtDao.insert(this@apply) }
        }
    }

 }
