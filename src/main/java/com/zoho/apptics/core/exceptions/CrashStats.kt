/*
 * A Room row holding one crash JSON tied to device and user row ids and a session, with a
 * failed-sync count and creation time.
 */
package com.zoho.apptics.core.exceptions

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zoho.apptics.core.getCurrentTime

@Entity
class CrashStats(val deviceRowId: Int, val userRowId: Int, val sessionId: Long = 0L) {
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
    var crashJson: String = ""
    var syncFailedCounter: Int = 0
    var timeStamp: Long = getCurrentTime()
    var sessionStartTime: Long = 0L
}
