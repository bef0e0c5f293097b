/*
 * Maps app-level start and stop onto session boundaries: app start opens a session, app stop ends
 * it, and every other app lifecycle event is ignored.
 */
package com.zoho.apptics.analytics.internal

import com.zoho.apptics.analytics.internal.session.SessionTracker
import com.zoho.apptics.core.lifecycle.AppLifeCycleEvents
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener

internal class AppticsAppLifeCycle(private val sessionTracker: SessionTracker) : AppLifeCycleListener {

    override fun onLifeCycleEvent(event: AppLifeCycleEvents) {
        when (event) {
            AppLifeCycleEvents.ON_START -> sessionTracker.startSession()
            AppLifeCycleEvents.ON_STOP -> sessionTracker.endSession()
            else -> Unit
        }
    }

}
