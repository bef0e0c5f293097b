package com.zoho.apptics.common

enum class AppticsTrackingState(val value: Int) {
    USAGE_AND_CRASH_TRACKING_WITH_PII(1),
    USAGE_AND_CRASH_TRACKING_WITHOUT_PII(4),
    ONLY_USAGE_TRACKING_WITH_PII(2),
    ONLY_USAGE_TRACKING_WITHOUT_PII(5),
    ONLY_CRASH_TRACKING_WITH_PII(3),
    ONLY_CRASH_TRACKING_WITHOUT_PII(6),
    /**
     * Shares -1 with UNKNOWN; lookups by value return this constant.
     */
    NO_TRACKING(-1),
    UNKNOWN(-1)//fallback when the stored state matches no other value

}
