/*
 * Keeps the entries shown on the diagnostics screen, reloading them from AppticsLogs as either the
 * logs list or the diagnostics list.
 */
package com.zoho.apptics.feedback.ui

import androidx.lifecycle.ViewModel
import com.zoho.apptics.feedback.AppticsLogs
import com.zoho.apptics.feedback.data.LogData

class AppticsDiagnosticsViewmodel : ViewModel() {

    private val logs = ArrayList<LogData>()

    fun processData(isLogs: Boolean) {

        // Cleared first so a repeated call replaces the entries instead of appending to them.
        logs.clear()

        if (isLogs) {
            logs.addAll(AppticsLogs.getLogsList())
        }
        else {
            logs.addAll(AppticsLogs.getDiagnosticsList())
        }
    }

    internal fun getLogsList(): ArrayList<LogData> {
        return logs
    }
}
