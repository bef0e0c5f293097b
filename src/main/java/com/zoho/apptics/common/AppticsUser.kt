/*
 * Forwards user-identity calls to AppticsCoreGraph.appticsUserManager. Writes launch a new
 * coroutine on the IO dispatcher and return at once, so a read made right after may not yet see
 * the change. Reads use runBlocking to block the caller until the manager answers.
 */
package com.zoho.apptics.common

import androidx.annotation.WorkerThread
import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object AppticsUser {
    //public api

    /**
     * setUser() is to store the user identifier.
     *
     *  @param userId user identifier.
     */


    fun setUser(userId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.appticsUserManager.addUser(userId = userId)
        }
    }


    /**
     * @param orgId id of the organization the user is associated with.
     */
    fun setUserWithOrgId(userId: String, orgId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.appticsUserManager.addUser(userId = userId, orgId = orgId)
        }
    }

    @WorkerThread
    fun getCurrentUser(): String? {
        // Blocks the calling thread, which is why this is marked for worker threads.
        return runBlocking {
            AppticsCoreGraph.appticsUserManager.getCurrentUser()?.userId
        }
    }

    fun removeCurrentUser(){
        CoroutineScope(Dispatchers.IO).launch {
            // With no current user this stops without removing anything; otherwise removeUser
            // starts another coroutine.
            val user = getCurrentUser()?:return@launch
            removeUser(user)
        }
    }

    fun removeUser(userId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.appticsUserManager.removeUser(userId)
        }
    }

    @WorkerThread
    @Throws(InterruptedException::class)
    fun isUserPresent(userId: String): Boolean {
        return runBlocking {
            // True only when the manager returns a record for this id.
            AppticsCoreGraph.appticsUserManager.getUserWithId(userId) != null
        }
    }

}
