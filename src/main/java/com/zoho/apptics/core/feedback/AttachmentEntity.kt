/*
 * Room table row for one feedback attachment, tied to its feedback by feedbackRowId, with flags
 * for its file kind.
 */
package com.zoho.apptics.core.feedback

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class AttachmentEntity(val feedbackRowId:Int) {

    @PrimaryKey(autoGenerate = true)
    var rowId = 0

    var fileUri = ""
    var isLogFile = false
    var isDiagnosticsFile = false
    var isImageFile = false
    var syncFailedCounter = 0
}
