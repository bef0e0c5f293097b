package com.zoho.apptics.core.exceptions

import org.json.JSONObject

interface ExceptionManager {
    fun addNonFatal(statJson: JSONObject)

    /**
     * Stores the crash and, when [doSend] is set, sends it at once. [coldStart] marks a crash
     * of an earlier run sent on the user's consent: it is stored even with crash tracking off
     * and without the user.
     */
    suspend fun recordCrash(statJson: JSONObject, coldStart: Boolean, doSend: Boolean, requireInstantSend: Boolean)
    suspend fun syncCrash()
    suspend fun syncNonFatal()
    suspend fun isExceptionDataAvailable(): Boolean
    fun setLastCrashInfo(value: String?)
    fun getLastCrashInfo(): String?
    fun isLastCrashTracked(): Boolean
    fun setLastCrashTracked(value: Boolean)
}
