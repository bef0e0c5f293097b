/*
 * Installs itself as the process-wide default uncaught exception handler as soon as it is built,
 * so building a second instance replaces the first. When a thread dies, it runs every registered
 * crash callback under a mutex. It then passes the error on to the handler it was given, or kills
 * the process.
 */
package com.zoho.apptics.core.exceptions

import android.os.Process
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AppticsUncaughtExceptionHandler(private val systemExceptionHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    private val crashCallbacks = ArrayList<AppticsCrashCallback>()
    private val mutex = Mutex()
    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }
    fun addCrashListener(listener: AppticsCrashCallback) {
        crashCallbacks.add(listener)
    }

    fun removeCrashListener(listener: AppticsCrashCallback) {
        crashCallbacks.remove(listener)
    }

    override fun uncaughtException(thread: Thread, error: Throwable) {
        //use runblocking as this is system exception
        runBlocking {
            // The lock makes crashes from several threads run their callbacks one at a time;
            // afterwards, the error goes only to a non-null handler that is not another instance
            // of this class, and otherwise the process is killed.
            mutex.withLock {
                for (handler in crashCallbacks) {
                    handler.onAppCrash(thread, error)
                }
                when {
                    //handover to system exception handler
                    systemExceptionHandler != null && systemExceptionHandler !is AppticsUncaughtExceptionHandler -> systemExceptionHandler.uncaughtException(
                        thread,
                        error
                    )

                    else -> //kill the process otherwise
                        Process.killProcess(Process.myPid())
                }
            }
        }
    }
}
