/*
 * Keeps an in-memory record of recent log lines and of diagnostic key/value entries grouped under
 * headings, both capped in size, and turns them into LogData lists. writeLog feeds the line buffer
 * and addDiagnosticsInfo feeds the heading map. addLogFile can set a file whose lines are returned
 * instead of the buffer. Each collection has its own lock object, and resetLogsAndDiagnostics
 * empties both.
 */
package com.zoho.apptics.feedback

import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.feedback.data.LogData
import java.io.File

object AppticsLogs {

    /**
     * Separate locks let log writes and diagnostics writes proceed without waiting on each other.
     */
    internal val logsLock = Any()
    internal val diagnosticsLock = Any()

    private var currentLogFile: File? = null

    /**
     * Holds at most 500 lines, and the oldest is dropped first.
     */
    private val logsBuffer = ArrayList<String>()

    /**
     * Maps each heading to its entries, each stored as key and value joined by a newline; HashMap
     * iteration order is unspecified, so which heading counts as first is not tied to when it was
     * added.
     */
    private val diagnosticInfoMap = HashMap<String, ArrayList<String>>()

    private fun appendLog(log: String) {
        synchronized(logsLock) {
            // Once the buffer holds 500 lines, index 0 is removed before adding, so the size stays
            // at 500 and the 501st line evicts the first.
            if (logsBuffer.size == 500) {
                logsBuffer.removeAt(0)
            }
            logsBuffer.add(log)
        }
    }

    fun addDiagnosticsInfo(heading: String, key: String, value: String) {
        synchronized(diagnosticsLock) {
            if (diagnosticInfoMap[heading] == null) {
                // With 20 headings the check fails and the new one makes 21; with 21, one is
                // removed and the new one brings it back to 21, so the map settles at 21 headings.
                if (diagnosticInfoMap.size > 20) {
                    val firstHeading = diagnosticInfoMap.keys.first()
                    diagnosticInfoMap.remove(firstHeading)
                }
                diagnosticInfoMap[heading] = ArrayList<String>().apply {
                    add("$key\n$value")
                }
            } else {
                val infoList = diagnosticInfoMap[heading]
                // Each heading keeps at most 100 entries, and the oldest goes first.
                if (infoList!!.size == 100) {
                    infoList.removeAt(0)
                }
                infoList.add("$key\n$value")
            }
        }
    }

    fun addLogFile(logFile: File) {
        // A missing file, or one of 1,000,000 bytes or more, is ignored and any previously set
        // file stays in place.
        if (logFile.exists() && logFile.length() < 1000000)
            currentLogFile = logFile
    }

    /**
     * Flattens the map into one list: a header row (flag true) for each heading, followed by its
     * entries as plain rows.
     */
    internal fun getDiagnosticsList(): ArrayList<LogData> {
        val diagnosticsList: ArrayList<LogData> = ArrayList()
        synchronized(diagnosticsLock) {
            for ((heading, logsList) in diagnosticInfoMap.entries) {
                diagnosticsList.add(LogData(heading, true))
                for (log in logsList) {
                    diagnosticsList.add(LogData(log, false))
                }
            }
        }
        return diagnosticsList
    }

    internal fun getLogsList(): ArrayList<LogData> {
        val logsList: ArrayList<LogData> = ArrayList()
        synchronized(logsLock) {
            // A set log file takes precedence: its lines are read from disk inside the lock, and
            // the in-memory buffer is then not returned at all.
            if (currentLogFile != null) {
                currentLogFile?.forEachLine {
                    logsList.add(LogData(it, false))
                }
            } else {
                for (log in logsBuffer) {
                    logsList.add(LogData(log, false))
                }
            }
        }
        return logsList
    }

    fun resetLogsAndDiagnostics() {
        currentLogFile = null
        synchronized(logsLock) {
            logsBuffer.clear()
        }
        synchronized(diagnosticsLock) {
            diagnosticInfoMap.clear()
        }
    }

    /**
     * Prefixes the line with a one-letter level and buffers it, and also prints it to Logcat when
     * showLogState is set. Any other level throws, but the catch below swallows it, so the line is
     * silently dropped.
     */
    fun writeLog(log: String, logType: Int) {
        try {
            when (logType) {
                Log.VERBOSE -> {
                    if (AppticsModule.showLogState) {
                        Log.v("V/", log)
                    }
                    appendLog("V/$log")
                }

                Log.DEBUG -> {
                    if (AppticsModule.showLogState) {
                        Log.d("D/", log)
                    }
                    appendLog("D/$log")
                }

                Log.INFO -> {
                    if (AppticsModule.showLogState) {
                        Log.i("I/", log)
                    }
                    appendLog("I/$log")
                }

                Log.WARN -> {
                    if (AppticsModule.showLogState) {
                        Log.w("W/", log)
                    }
                    appendLog("W/$log")
                }

                Log.ERROR -> {
                    if (AppticsModule.showLogState) {
                        Log.e("V/", log)
                    }
                    appendLog("E/$log")
                }

                else -> throw RuntimeException("logType $logType is invalid")
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * True once any heading has been added since the last reset.
     */
    internal fun isDiagnosticsAvailable(): Boolean {
        return diagnosticInfoMap.isNotEmpty()
    }

    internal fun isLogsAvailable(): Boolean {
        return logsBuffer.isNotEmpty() || currentLogFile != null
    }
}
