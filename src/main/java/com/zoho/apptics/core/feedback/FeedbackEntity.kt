package com.zoho.apptics.core.feedback

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class FeedbackEntity(val deviceRowId: Int, val userRowId: Int) {
    /**
     * PrimaryKey(true) sets autoGenerate, so rowId 0 gets a key on insert.
     */
    @PrimaryKey(true)
    var rowId: Int = 0
    var syncFailedCounter = 0
    var feedbackId: Long = -1L
    var feedInfoJson: String = ""
    var guestMam: String = ""
}
