/*
 * Room entity for one known user, with a generated rowId; isCurrent marks the active user.
 */
package com.zoho.apptics.core.user

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class AppticsUserInfo(var userId: String, var appVersionId: String, var isCurrent: Boolean) {
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0
    var appticsUserId: String = ""
    var orgId: String = ""
    var appticsOrgId: String = ""
    var fromOldSDK: Boolean = false
}
