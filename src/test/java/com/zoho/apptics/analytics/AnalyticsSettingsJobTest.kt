/*
 * Name-ascending order makes the sending test run first. openSettings takes the activity that a
 * call started, checks that it is the settings screen and builds it from the same intent, so the
 * screen sees what the caller passed. Both tests drive the UI and then read AppticsSettings, the
 * sync's server records or the latest dialog.
 */
package com.zoho.apptics.analytics

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import com.zoho.apptics.core.R
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.server.AppticsServer
import com.zoho.apptics.ui.AppticsAnalyticsSettingsActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * P7: the settings widget's switches change the tracking state and the sync sends it; P16: the
 * review-privacy popup opens the settings screen. The sending test runs first, on the server the
 * device registered with.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AnalyticsSettingsJobTest : AnalyticsSdkTest() {
    /**
     * Fails unless the latest started activity is the settings screen. Each call consumes that
     * started intent.
     */
    private fun openSettings(from: Activity): Activity {
        val started = shadowOf(from).nextStartedActivity
        assertEquals(AppticsAnalyticsSettingsActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(AppticsAnalyticsSettingsActivity::class.java, started).setup().get()
    }

    @Test
    fun a_widgetSwitchesChangeTheTrackingStateAndTheSyncSendsIt() {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppticsAnalytics.openSettings(app)
        val settings = openSettings(app)
        val usage = settings.findViewById<Switch>(R.id.share_stats_switch)
        val crash = settings.findViewById<Switch>(R.id.share_crash_switch)
        // Both switches start on, so the first clicks below each turn one sharing off.
        assertTrue(usage.isChecked && crash.isChecked)

        // Turning off usage leaves crash-only tracking. Turning off crash then leaves none, and
        // turning usage back on gives usage-only tracking.
        usage.performClick()
        assertEquals(AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII, AppticsSettings.trackingStatus)
        crash.performClick()
        assertEquals(AppticsTrackingState.NO_TRACKING, AppticsSettings.trackingStatus)
        usage.performClick()
        assertEquals(AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII, AppticsSettings.trackingStatus)

        val prefs = AppticsCoreGraph.corePreference
        // Sets the last sync time 61 seconds back on every try, so the sync's minute gap has
        // passed. Then it syncs until the server has recorded the state.
        AnalyticsTestSdk.await("the sent tracking state") {
            prefs.edit().putLong("lastStatsSyncedTime", System.currentTimeMillis() - 61_000).commit()
            runBlocking { AppticsCoreGraph.syncManager.doSync() }
            AppticsServer.records("tracking").isNotEmpty()
        }
        // The last record sent carries state 5.
        assertEquals(5, JSONObject(AppticsServer.records("tracking").last()).getInt("state"))
        // Once sent, the tracking state is no longer marked dirty, so the next sync does not
        // resend it.
        assertFalse(AppticsCoreGraph.appticsDeviceTrackingState.isDirty)
    }

    @Test
    fun b_reviewPopupOpensTheSettingsScreenOnceOnly() {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppticsAnalytics.showReviewTrackingSettingsPopup(app, showOnlyOnce = true)
        val popup = ShadowDialog.getLatestDialog() as AlertDialog
        // The customize button closes the popup and starts the settings screen, which openSettings
        // checks.
        popup.findViewById<Button>(com.zoho.apptics.analytics.R.id.customizeButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
        openSettings(app)

        AppticsAnalytics.showReviewTrackingSettingsPopup(app, showOnlyOnce = true)
        // The second once-only call opens no new dialog.
        assertSame(popup, ShadowDialog.getLatestDialog())
    }
}
