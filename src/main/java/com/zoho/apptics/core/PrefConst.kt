/*
 * Holds a preferences file name and key strings shared across the code. AppticsModule stores its
 * archived-version flag and time zone under IS_VERSION_ARCHIVED and TIME_ZONE_PREFERENCE.
 */
package com.zoho.apptics.core

object PrefConst {
    const val CORE_PREF_FILE = "apptics-core"
    const val IS_LOGS_TRACKING_ENABLED = "isLogsTrackingEnabled"
    const val LAST_STATS_SYNCED_TIME = "lastStatsSyncedTime"
    const val IS_LAST_CRASH_TRACKED = "isLastCrashTracked"
    const val LAST_CRASH_INFO = "lastCrashInfo"
    const val RANDOM_ID = "randomId"
    const val IS_VERSION_ARCHIVED = "is_version_archived"
    const val MIGRATION_STATUS = "isMigratedFromOldSDK"
    const val TIME_ZONE_PREFERENCE = "timezone_pref"
    const val TRACKING_STATUS = "deviceTrackingStatus"
    const val TRACKING_STATUS_IS_DIRTY = "isTrackingStatusDirty"
    const val GET_UPDATES_FLAG_TIME = "getUpdatesFlagTime"
}
