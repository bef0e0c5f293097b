/*
 * Reports each activity start and stop to the screen tracker as a screen entering and leaving
 * view, keyed by the activity's canonical class name; all other activity events are ignored.
 */
package com.zoho.apptics.analytics.internal

import android.app.Activity
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener

internal class AppticsActivityLifeCycle(private val screenTracker: ScreenTracker) : ActivityLifeCycleListener {

    override fun onLifeCycleEvent(event: ActivityLifeCycleEvents, activity: Activity) {
        when (event) {
            ActivityLifeCycleEvents.ON_START -> {
                // Java's canonicalName is null for anonymous and local classes, so such activities
                // are never tracked as screens.
                activity.javaClass.canonicalName?.let { screenTracker.processInScreen(it) }
            }

            ActivityLifeCycleEvents.ON_STOP -> {
                activity.javaClass.canonicalName?.let { screenTracker.processOutScreen(it) }
            }

            else -> Unit
        }
    }


}
