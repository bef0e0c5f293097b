/*
 * Name-ascending order makes the a_ test run first. storedAfter waits until the stored engagement
 * rows outnumber a count taken beforehand, then returns the newest row.
 */
package com.zoho.apptics.analytics

import android.app.Activity
import android.os.Looper
import com.zoho.apptics.core.di.AppticsCoreGraph
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The rules P3 rests on. The lifecycle test runs first, on the application the SDK started with. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AnalyticsRulesTest : AnalyticsSdkTest() {
    private fun storedAfter(count: Int): JSONObject {
        AnalyticsTestSdk.await("a new stored row") { AnalyticsTestSdk.stored().size > count }
        return AnalyticsTestSdk.stored().last()
    }

    /**
     * A second Activity class, so the second screen is recorded under a different name from the
     * first.
     */
    class Second : Activity()

    @Test
    fun a_screenTimeRunsFromResumeToPauseAndTheSessionOutlivesASwitchOfScreens() {
        val before = AnalyticsTestSdk.stored().size
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        /**
         * Real time passes between resume and pause, so the first screen's time must be at least
         * 300 ms.
         */
        Thread.sleep(300)
        first.pause()
        // the next screen resumes within the 500 ms: the session goes on
        val second = Robolectric.buildActivity(Second::class.java).setup()
        /**
         * Idles past the 500 ms window after the first pause. The second screen resumed inside it,
         * so the session is still running.
         */
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(AppticsCoreGraph.appticsLifeCycleDispatcher.sessionStarted)
        second.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        val stored = storedAfter(before)
        val screens = stored.getJSONArray("screens")
        val firstScreen = screens.getJSONObject(0)
        assertEquals(Activity::class.java.canonicalName, firstScreen.getString("screen"))
        /**
         * Screen time runs from resume to pause, so the recorded span covers the 300 ms sleep.
         */
        assertTrue(firstScreen.getLong("endtime") - firstScreen.getLong("starttime") >= 300)
        val secondScreen = screens.getJSONObject(1)
        val sessions = stored.getJSONArray("sessions")
        assertEquals(1, sessions.length())
        val session = sessions.getJSONObject(0)
        /**
         * One session spans both screens, starting no later than the first and ending no earlier
         * than the second.
         */
        assertTrue(session.getLong("starttime") <= firstScreen.getLong("starttime"))
        assertTrue(session.getLong("endtime") >= secondScreen.getLong("endtime"))
        assertTrue(session.getBoolean("firstsession"))
    }

    @Test
    fun b_anEventOver3000CharactersOfPropertiesIsDropped() {
        val before = AnalyticsTestSdk.stored().size
        // The object {"p":"…"} adds 8 characters around the value, so a 2992-character value gives
        // exactly 3000. The next event, at 3001, is one over the limit.
        val kept = JSONObject().put("p", "x".repeat(3000 - 8))
        AppticsEvents.addEvent(ZAEvents.Settings.BatchModeConfiguration, kept)
        AppticsEvents.addEvent(ZAEvents.Settings.VolumeModeConfiguration, JSONObject().put("p", "x".repeat(3001 - 8)))
        // Stores the in-memory events now, without waiting for the scheduled pass.
        AppticsCoreGraph.appticsEngagementManager.processInMemEngagements()

        val events = storedAfter(before).getJSONArray("events")
        assertEquals(1, events.length())
        assertEquals(ZAEvents.Settings.BatchModeConfiguration.value, events.getJSONObject(0).getLong("event"))
        assertEquals(kept.toString(), events.getJSONObject(0).getJSONObject("customproperties").toString())
        // The dropped event must appear nowhere among the stored events.
        assertFalse(events.toString().contains("\"event\":" + ZAEvents.Settings.VolumeModeConfiguration.value))
    }
}
