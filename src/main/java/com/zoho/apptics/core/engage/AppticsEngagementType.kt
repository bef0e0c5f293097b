/*
 * Lists engagement kinds, each carrying the lowercase string key held in its value.
 */
package com.zoho.apptics.core.engage

enum class AppticsEngagementType(val value: String) {
    SESSION("sessions"),
    EVENT("events"),
    API("apis"),
    SCREEN("screens"),
    APP_UPDATES_POPUP("popup"),
    RATE_US("rateus"),
    CROSS_PROMO("crosspromo"),
    RC("remoteconfig")
}
