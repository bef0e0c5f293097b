/*
 * A Room row holding one engagement JSON with its device and user row ids, a failed-sync count and
 * its creation time.
 */
package com.zoho.apptics.core.engage

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zoho.apptics.core.getCurrentTime

@Entity
class EngagementStats(val deviceRowId: Int, val userRowId: Int) {
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
    var statsJson: String = ""
    var syncFailedCounter: Int = 0
    var timeStamp: Long = getCurrentTime()
    var sessionStartTime: Long = 0L
}
