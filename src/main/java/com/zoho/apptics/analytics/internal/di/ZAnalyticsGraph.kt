/*
 * Lazily creates and shares single instances of the analytics trackers and lifecycle listeners.
 * Their wiring means one session tracker serves the API tracker and app lifecycle listener, and
 * one screen tracker serves the event tracker and activity lifecycle listener.
 */
package com.zoho.apptics.analytics.internal.di

import android.content.Context
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.analytics.internal.AppticsActivityLifeCycle
import com.zoho.apptics.analytics.internal.AppticsAppLifeCycle
import com.zoho.apptics.analytics.internal.api.ApiTracker
import com.zoho.apptics.analytics.internal.event.EventTracker
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.analytics.internal.session.SessionTracker

internal object ZAnalyticsGraph {

    /**
     * Resolved on first access, so the analytics context must be available before the session
     * tracker or anything built on it is used.
     */
    val preference by lazy { AppticsAnalytics.getContext().getSharedPreferences("analytics_settings", Context.MODE_PRIVATE) }

    val sessionTracker by lazy { SessionTracker(preference) }

    val screenTracker by lazy { ScreenTracker() }

    val eventTracker by lazy { EventTracker(screenTracker) }

    val apiTracker by lazy { ApiTracker(sessionTracker) }

    val appLifeCycle by lazy { AppticsAppLifeCycle(sessionTracker) }

    val activityLifeCycle by lazy { AppticsActivityLifeCycle(screenTracker) }

}
