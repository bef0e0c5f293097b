package com.zoho.apptics.analytics

import android.app.Activity
import android.os.Looper
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.server.AppticsServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** P3: screens, sessions, the app's events and API timings are stored and sent by the sync. */
class AnalyticsEngagementsJobTest : AnalyticsSdkTest() {
    @Test
    fun screensSessionsEventsAndApiTimingsAreStoredAndSentBySync() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        AppticsEvents.addEvent(ZAEvents.Connectivity.Connection_Event)
        val api = AppticsApiTracker.startTrackApi(42L, "GET")
        AppticsApiTracker.endTrackApi(api, 200)
        // a second end of the same call is not a second timing
        AppticsApiTracker.endTrackApi(api, 200)
        screen.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        AnalyticsTestSdk.await("the stored engagements") { AnalyticsTestSdk.stored().isNotEmpty() }

        // the scheduled sync, run (and retried, as WorkManager does) a minute after the last one
        val prefs = AppticsCoreGraph.corePreference
        AnalyticsTestSdk.await("the sent engagements") {
            prefs.edit().putLong("lastStatsSyncedTime", System.currentTimeMillis() - 61_000).commit()
            runBlocking { AppticsCoreGraph.syncManager.doSync() }
            AppticsServer.records("engagements").isNotEmpty()
        }
        val sent = JSONObject(AppticsServer.records("engagements").last()).getJSONObject("payload")
        assertEquals(Activity::class.java.canonicalName, sent.getJSONArray("screens").getJSONObject(0).getString("screen"))
        assertEquals(1, sent.getJSONArray("sessions").length())
        val event = sent.getJSONArray("events").getJSONObject(0)
        assertEquals(2141365766809L, event.getLong("event"))
        assertEquals(2141365766803L, event.getLong("group"))
        assertEquals(1, sent.getJSONArray("apis").length())
        assertEquals(200, sent.getJSONArray("apis").getJSONObject(0).getInt("responsecode"))
        // the sync the resume starts may be the one that sent it, still removing the row
        AnalyticsTestSdk.await("the sent row removed") { AnalyticsTestSdk.stored().isEmpty() }
    }
}
