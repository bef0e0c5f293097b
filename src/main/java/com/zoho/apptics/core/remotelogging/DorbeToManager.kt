/*
 * Contract for adding log entries as JSON strings, syncing them, and reading or setting an enabled
 * flag.
 */
package com.zoho.apptics.core.remotelogging

interface DorbeToManager {
    suspend fun addLog(logJson: String)
    fun isEnabled(): Boolean
    fun setEnabled(value: Boolean)
    suspend fun syncLogs()
}
