package com.zoho.apptics.crash

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import app.crash2.LastCrashSendListener
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.R
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener
import org.json.JSONObject

/**
 * The crash module: catches uncaught exceptions through the core's handler, records non-fatals,
 * and asks the user whether to send a crash that was not tracked when it happened.
 */
object AppticsCrashTracker : AppticsModule() {

    /**
     * When set, a crash is sent as it happens; otherwise it waits for the next sync.
     */
    var attemptInstantSync = true

    /**
     * Sent with every crash and non-fatal that brings no properties of its own.
     */
    var customProperties: JSONObject? = null

    val currentActivityName: String
        get() = getCurrentActivity()?.javaClass?.canonicalName ?: ""

    val exceptionController: ExceptionManager
        get() = getExceptionManager()

    override fun getModuleName() = Modules.CRASH_TRACKER

    fun init(application: Application) {
        if (!initModule(application)) return
        AppticsCoreGraph.appticsUncaughtExceptionHandler.addCrashListener(AppticsCrashGraph.crashTracker)
        val lastCrashInfo = exceptionController.getLastCrashInfo()
        if (lastCrashInfo != null && !exceptionController.isLastCrashTracked()) {
            AppticsCoreGraph.appticsLifeCycleDispatcher.addActivityLifeCycleListener(LastCrashConsent(lastCrashInfo))
        }
    }

    fun addNonFatal(throwable: Throwable, customProperties: JSONObject? = null) {
        exceptionController.addNonFatal(StackTrace.buildException(throwable, false, customProperties))
    }

    fun scheduleDataSyncJob() {
        scheduleWork()
    }

    /**
     * Asks once, on the first screen shown, whether the crash of an earlier run may be sent.
     */
    private class LastCrashConsent(private val lastCrashInfo: String) : ActivityLifeCycleListener {
        private var asked = false

        override fun onLifeCycleEvent(event: ActivityLifeCycleEvents, activity: Activity) {
            if (asked || event != ActivityLifeCycleEvents.ON_START) return
            asked = true
            AlertDialog.Builder(activity)
                .setTitle(R.string.apptics_last_crash_title)
                .setMessage(R.string.apptics_last_crash_message)
                .setPositiveButton(R.string.apptics_last_crash_send, LastCrashSendListener(JSONObject(lastCrashInfo)))
                .setNegativeButton(R.string.apptics_last_crash_dont_send) { _, _ ->
                    exceptionController.setLastCrashTracked(true)
                }
                .show()
        }
    }
}
