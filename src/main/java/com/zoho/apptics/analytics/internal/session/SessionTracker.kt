/*
 * Builds a Session from the current AppticsModule values when the app starts. On end, it stamps
 * the end time and decides whether this is the first session of the calendar day. It then hands
 * the session to AppticsAnalytics. The previous session's start is kept in the preferences under
 * "lastOpened", so each endSession both reads and overwrites it.
 */
package com.zoho.apptics.analytics.internal.session

import android.content.SharedPreferences
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Internal session tracker for client apps analytics data
 * @param preferences a plain [SharedPreferences] to store session data
 * */
internal class SessionTracker(private val preferences: SharedPreferences) {


    var currentSession: Session? = null
        private set

    /**
     * Create a new session instance when app starts
     * */
    fun startSession() {

        // Without a module start time no session is built and currentSession keeps its earlier
        // value, null on first use, in which case endSession does nothing.
        if (AppticsModule.sessionStartTime == 0L) return

        currentSession = AppticsModule.run {
            Session(
                sessionStartTime,
                batteryLevel
            )
                .apply {
                    ram = totalRAM
                    serviceProvider = this@run.serviceProvider
                    orientation = this@run.orientation.value
                    edge = edgeStatus
                    networkStatus = this@run.networkStatus
                    rom = this@run.ROM
                }
        }
    }

    /**
     * Completes the current session and adds it as engagement data
     * */
    fun endSession() {

        currentSession?.run {
            endTime = getCurrentTime()


            // The flag is true when no earlier start is stored, or when the stored start and now
            // fall on different yyyyMMdd days in the module's time zone. For example, a stored
            // 23:50 and an end at 00:10 the next day gives true. With a null timeZoneString the
            // flag stays false.
            var firstSession = false

            preferences.getLong("lastOpened", 0)?.let {
                if (it != 0L) {
                    val formatter = SimpleDateFormat("yyyyMMdd", Locale.US)
                    AppticsModule.timeZoneString?.run {
                        formatter.timeZone = TimeZone.getTimeZone(this)
                        val prevDate = formatter.format(Date(it))
                        val currDate = formatter.format(Date())

                        if (prevDate != currDate) {
                            firstSession = true
                        }

                    }
                } else {
                    firstSession = true
                }
            }

            this.firstSession = firstSession
            batteryOut = AppticsModule.batteryLevel
            AppticsAnalytics.addEngagementData(this)
            // Stores this session's start, not its end, as the reference for the next comparison.
            preferences.edit().putLong("lastOpened", startTime).apply()
        }

    }
}
