package com.zoho.apptics.core.jwt

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The bearer token kept for one device id (or anonymous id, then linked to its device id
 * through mappedIdForRefresh).
 */
@Entity
class AppticsJwtInfo(
    @PrimaryKey val mappedDeviceId: String,
    var authToken: String,
    var fetchedTimeInMillis: Long,
    val isAnonymous: Boolean
) {
    var mappedIdForRefresh: String = ""
    var anonymousIdTime: Long = 0L
    var mappedUserIds: ArrayList<String> = ArrayList()
}
