package com.zoho.apptics.crash

import android.content.Context
import com.zoho.apptics.core.exceptions.AppticsCrashCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppticsCrashListener(context: Context) :
    AppticsCrashCallback {

    /**
     * Callback for any unhandled exception that occurs in the app.
     * @param thread The thread in which the exception occurred.
     * @param throwable The exception that was thrown.
     */
    override suspend fun onAppCrash(thread: Thread, throwable: Throwable) =
        withContext(Dispatchers.IO) {
           // Any failure while building or recording the crash ends the callback quietly, and then
           // no sync job is scheduled.
           try {
                try {
                    // Looked up by name so this works without React Native; JavaScript exceptions
                    // are skipped, and so is the sync job.
                    val exceptionClass = Class.forName("com.facebook.react.common.JavascriptException")
                    if (exceptionClass.isInstance(throwable)) return@withContext
                } catch (ignored: ClassNotFoundException) {
                    // React Native is not present, so the crash is handled normally.
                }

               val exceptionInJSONObject = StackTrace.buildException(throwable, true)
               AppticsCrashTracker.exceptionController.recordCrash(
                   exceptionInJSONObject,
                   false,
                   AppticsCrashTracker.attemptInstantSync,
                   true
               )
           }catch (e : Exception){
               return@withContext
           }
            // Reached only after the crash was recorded.
            try {
                AppticsCrashTracker.scheduleDataSyncJob()
            }catch (e : Exception){
                // Scheduling failures are ignored while the app is crashing.
            }
        }
}
