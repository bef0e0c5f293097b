/*
 * Room entity with one row per recorded non-fatal exception, tied to device, user and session row
 * ids.
 */
package com.zoho.apptics.core.exceptions

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zoho.apptics.core.getCurrentTime

@Entity
class NonFatalStats(val deviceRowId: Int, val userRowId: Int, val sessionId: Long) {
    /**
     * A rowId of 0 marks an unsaved row; insert turns it into a generated id.
     */
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
    var nonFatalJson: String = ""
    var syncFailedCounter: Int = 0
    /**
     * Set when the object is created; rows read back replace it with the stored time.
     */
    var timeStamp: Long = getCurrentTime()
    var sessionStartTime: Long = 0L
}
