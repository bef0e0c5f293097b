/*
 * Buffers JSON log entries in rotating text files under the app cache and uploads them in batches.
 * addLog appends each entry to a per-device, optionally per-user "current" file. Once that file
 * reaches 200000 bytes, addLog renames it with a timestamp in place of "current", then starts a
 * new current file. syncLogs trims the directory, then uploads the oldest files one at a time.
 * logMutex serialises every change to the files, and syncMutex keeps sync runs from overlapping.
 */
package com.zoho.apptics.core.remotelogging

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.dorbeto.sendLogsCoroutine
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserManager
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DorbeToManagerImpl(
    val context: Context, val preferences: SharedPreferences,
    val deviceManager: AppticsDeviceManager, val userManager: AppticsUserManager,
    val deviceTrackingState: AppticsDeviceTrackingState, val network: AppticsNetwork
) : DorbeToManager {

    /**
     * Held around appending, rotating, trimming and choosing a file to sync, so no file is renamed
     * or deleted while another coroutine writes to it.
     */
    private val logMutex = Mutex()
    private val syncMutex = Mutex()
    /**
     * The directory is created when the object is built, and addLog creates it again if it has
     * gone missing.
     */
    private val logsDirectory =
        File(context.cacheDir, "apptics-logs").apply { if (!exists()) mkdirs() }

    // File names look like "<deviceRowId>-<suffix>" or "<deviceRowId>-<userRowId>-<suffix>".
    internal fun parseDeviceAndUserIdFromFileName(fileName: String): Pair<Int, Int>? = runCatching {
        // For example, "12-current.txt" gives (12, -1) and "12-5-current.txt" gives (12, 5); a
        // non-numeric id throws and yields null.
        val parts = fileName.split("-")
        when (parts.size) {
            2 -> Pair(parts[0].toInt(), -1)
            3 -> Pair(parts[0].toInt(), parts[1].toInt())
            else -> null
        }
    }.getOrNull()

    private suspend fun sendLogs(logs: String, fileName: String): AppticsResponse =
        withContext(Dispatchers.IO) {
            // A null result from sendLogsCoroutine is turned into an API failure response.
            sendLogsCoroutine(this@DorbeToManagerImpl, fileName, logs) ?: AppticsResponse.apiFailureResponse()
        }

    // Removes stray directories, then deletes the oldest log files until the total size is below the limit.
    private fun trimLogFiles() {
        val files = logsDirectory.listFiles()
        if (files.isNullOrEmpty()) return
        files.filter { it.isDirectory }
            .forEach { it.deleteRecursively() }
        // The total is recomputed on every pass. For example, files of 700000 and 400000 bytes sum
        // to 1100000, so the older one is deleted and the loop checks again.
        while ((logsDirectory.listFiles()?.filter { it.isFile }
                ?.fold(0L) { acc, file -> acc + file.length() }
                ?: 0L) >= 1000000) {
            val logs = logsDirectory.listFiles()
            if (logs != null && logs.size > 1) {
                logs.sortBy { it.lastModified() }
            }
            logs?.firstOrNull()?.delete()
        }
    }

    override suspend fun addLog(logJson: String) {
        var deviceRowId = deviceManager.getCurrentDeviceRowId()
        // If no row id is cached yet, the stored device info is tried before the entry is dropped.
        if (deviceRowId == -1) {
            deviceRowId = deviceManager.getCurrentDeviceInfo()?.rowId ?: -1
        }
        if (deviceRowId == -1) {
            Log.w("Apptics Log", "DeviceManager initialization pending.")
            return
        }
        val userRowId = userManager.currentUserRowId.get()
        // A negative user row id leaves the user segment out of the file name.
        val fileName = if (userRowId < 0) "$deviceRowId-current.txt" else
            "$deviceRowId-$userRowId-current.txt"
        val loggerFile = File(logsDirectory, fileName)
        logMutex.withLock {
            if (loggerFile.exists()) {
                if (loggerFile.length() >= 200000) {//200KB
                    trimLogFiles()
                    // After the rename, loggerFile's path no longer exists, so the next append
                    // creates a fresh current file that starts with "[".
                    loggerFile.renameTo(
                        File(
                            logsDirectory,
                            loggerFile.nameWithoutExtension.replace("current", getCurrentTime().toString())
                        )
                    )
                    loggerFile.appendText("[$logJson")
                } else {
                    // Entries after the first are joined with commas.
                    loggerFile.appendText(",$logJson")
                }
            } else {
                if (!logsDirectory.exists()) logsDirectory.mkdirs()
                loggerFile.appendText("[$logJson")
            }
        }
    }

    private suspend fun getFileToSync(): File? {
        return logMutex.withLock {
            // Picks the file with the oldest modification time, skipping directories.
            logsDirectory.listFiles()
                ?.sortedBy { it.lastModified() }?.firstOrNull { it.isFile }?.let {
                    // The current file is renamed first, so addLog stops appending to the file
                    // being uploaded.
                    if (it.nameWithoutExtension.contains("current")) {
                        val noMoreCurrent = File(
                            logsDirectory, it.nameWithoutExtension.replace(
                                "current",
                                getCurrentTime().toString()
                            )
                        )
                        it.renameTo(noMoreCurrent)
                        noMoreCurrent
                    } else it
                }
        }
    }

    override fun isEnabled(): Boolean {
        // Logging counts as enabled only when usage tracking is on and the stored flag is true;
        // the flag defaults to false.
        return if (deviceTrackingState.isUsageTrackingEnabled) preferences.getBoolean(
            isLogsTrackingEnabled, false
        ) else false
    }

    override fun setEnabled(value: Boolean) {
        preferences.edit().putBoolean(isLogsTrackingEnabled, value).apply()
    }

    // Sends at most three log files per sync; stops on network failure or throttling.
    override suspend fun syncLogs() {
        syncMutex.withLock {
            // trimLogFiles takes no lock of its own, so it is wrapped here.
            logMutex.withLock {
                trimLogFiles()
            }
            val file = getFileToSync() ?: return
            try {
                val logs = file.readText()
                val currentFileName = file.nameWithoutExtension
                val response = sendLogs(logs, currentFileName)
                // On an unknown host or throttling, the file is kept for a later sync. Any other
                // status deletes it.
                if (response.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST &&
                    response.statusCode != AppticsResponse.StatusCodes.URL_THROTTLING_ERROR
                )
                    file.delete()
                else return
            } catch (e: FileNotFoundException) {

            }
            // count starts at 1 for the file already sent, so the loop runs at most twice more.
            var count = 1
            var successful = true
            while (successful && count < 3) {
                count++
                val nextFile = getFileToSync() ?: return
                try {
                    val logs = nextFile.readText()
                    val currentFileName = nextFile.nameWithoutExtension
                    val response = sendLogs(logs, currentFileName)
                    if (response.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST &&
                        response.statusCode != AppticsResponse.StatusCodes.URL_THROTTLING_ERROR
                    ) {
                        nextFile.delete()
                    } else {
                        successful = false
                    }
                } catch (e: FileNotFoundException) {

                }
            }
        }
    }

    companion object {
        /**
         * SharedPreferences key for the enabled flag.
         */
        private const val isLogsTrackingEnabled = "isLogsTrackingEnabled"
    }
}
