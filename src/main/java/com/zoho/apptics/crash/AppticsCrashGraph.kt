/*
 * Holds the crash listener and the crash settings preferences, each created once from
 * AppticsCrashTracker.getContext() on first read.
 */
package com.zoho.apptics.crash

import android.content.Context
import android.content.SharedPreferences

internal object AppticsCrashGraph {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build only one
     * listener.
     */
    private val crashTrackerLazy = lazy {
        AppticsCrashListener(AppticsCrashTracker.getContext())
    }
    val crashTracker get() = crashTrackerLazy.value

    private val preferenceLazy = lazy {
        AppticsCrashTracker.getContext().getSharedPreferences("apptics_crash_settings", Context.MODE_PRIVATE)
    }
    val preference: SharedPreferences get() = preferenceLazy.value
}
