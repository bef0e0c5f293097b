/*
 * Tracks whether the app is in the foreground or background from Activity callbacks and passes the
 * events on to registered listeners. init registers the callbacks. Each resume marks the app
 * started, and the first resume after a stop launches the update fetch and sync, records session
 * start time and battery level, and fires ON_START. A pause sets isPaused and posts a 500 ms check
 * on the main handler. If no resume has cleared isPaused by the time the check runs, the app is
 * treated as stopped and ON_STOP is dispatched. The flags below are shared by these callbacks and
 * by the delayed check.
 */
package com.zoho.apptics.core.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.AppticsModuleUpdates
import com.zoho.apptics.core.SyncManager
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.getBatteryLevel
import com.zoho.apptics.core.getCurrentTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class LifeCycleDispatcher(
    val context: Context,
    val appticsEngagementManager: EngagementManager,
    val appticsModuleUpdates: AppticsModuleUpdates,
    val syncManager: SyncManager
) {

    /**
     * Held weakly so the dispatcher does not keep an activity alive; it is null between a pause
     * and the next resume.
     */
    var currentActivity: WeakReference<Activity>? = null

    var appStarted = false

    /**
     * Cleared on every resume and set on every pause; the delayed check reads it to see whether
     * another activity took over.
     */
    var isPaused = true

    var sessionStarted = false

    /**
     * Uses the main looper, so the delayed check runs on the same thread as the activity
     * callbacks.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    private val appListeners = ArrayList<AppLifeCycleListener>()
    private val activityListeners = ArrayList<ActivityLifeCycleListener>()

    fun addActivityLifeCycleListener(listener: ActivityLifeCycleListener) {
        // Duplicate registrations are ignored, so a listener gets each event once.
        if (activityListeners.contains(listener).not()) {
            activityListeners.add(listener)
        }
    }

    fun addAppLifeCycleListener(listener: AppLifeCycleListener) {
        if (appListeners.contains(listener).not()) {
            appListeners.add(listener)
        }
    }

    internal fun dispatchActivityLifeCycleEvent(event: ActivityLifeCycleEvents, activity: Activity) {
        // Listeners are called in registration order on the caller's thread.
        activityListeners.forEach {
            it.onLifeCycleEvent(event, activity)
        }
    }

    internal fun dispatchAppLifeCycleEvent(event: AppLifeCycleEvents) {
        appListeners.forEach {
            it.onLifeCycleEvent(event)
        }
    }


    /**
     * The context must be an Application, or the cast throws ClassCastException.
     */
    fun init() {
        (context as Application).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                isPaused = true
                // Example: going from activity A to B pauses A and resumes B well within 500 ms,
                // so isPaused is false when the check runs and no ON_STOP fires.
                handler.postDelayed({
                    // Treat the app as backgrounded if no activity resumed within the delay
                    if (isPaused && appStarted) {
                        appStarted = false
                        sessionStarted = false
                        dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_STOP)
                        // Stores what was recorded in the session and schedules its upload.
                        appticsEngagementManager.processInMemEngagements()
                        AppticsModule.scheduleWork()
                    }
                }, 500)
                // The activity-level stop is sent at once and does not wait for the delay.
                dispatchActivityLifeCycleEvent(ActivityLifeCycleEvents.ON_STOP, activity)
                currentActivity = null
            }


            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
                isPaused = false
                // Read before the flag is set, so only the first resume after a stop, or the very
                // first resume, starts a session.
                val appWasStarted = appStarted
                appStarted = true
                if (appWasStarted.not()) {
                    // Runs the fetch and then the sync one after another off the main thread, in a
                    // scope not tied to any lifecycle.
                    CoroutineScope(Dispatchers.IO).launch {
                        appticsModuleUpdates.fetchAndDispatchUpdates()
                        syncManager.doSync()
                    }
                    AppticsModule.sessionStartTime = getCurrentTime()
                    AppticsModule.batteryLevelIn = activity.getBatteryLevel()
                    sessionStarted = true
                    dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_START)
                }
                dispatchActivityLifeCycleEvent(ActivityLifeCycleEvents.ON_START, activity)
            }


            //functions to override with no implementation
            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            // Start and stop callbacks are unused; pause and resume drive all of the state.
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {

            }
        })
    }
}
