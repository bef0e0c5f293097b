/*
 * The consent dialog test opens the dialog through choose(), clicks one button and idles the main
 * looper so the dismissal runs. It then reads the tracking state the click left. A counter shows
 * how many times the completion callback ran, across three plain dialogs and two calls with
 * showOnlyOnce.
 */
package com.zoho.apptics.analytics

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** P16: the consent dialog's buttons set the state they name; shown once when asked to. */
class AnalyticsConsentJobTest : AnalyticsSdkTest() {
    @Test
    fun consentDialogButtonsSetTheirStateAndTheOnceOnlyDialogIsNotShownAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Counts completion callbacks. Every choose() click should add exactly one.
        var completed = 0
        fun choose(button: Int): AppticsTrackingState {
            AppticsAnalytics.showDefaultDeviceTrackingConsent(activity) { completed++ }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
            return AppticsSettings.trackingStatus
        }
        assertEquals(AppticsTrackingState.NO_TRACKING, choose(DialogInterface.BUTTON_NEGATIVE))
        assertEquals(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII, choose(DialogInterface.BUTTON_POSITIVE))
        // Resets the state before the neutral choice, so that click starts from the same state as
        // the first one.
        AppticsSettings.trackingStatus = AppticsTrackingState.NO_TRACKING
        // "Allow anonymously"
        assertEquals(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII, choose(DialogInterface.BUTTON_NEUTRAL))
        // Three dialogs were shown and clicked, and each ran its callback once.
        assertEquals(3, completed)

        AppticsAnalytics.showDefaultDeviceTrackingConsent(activity, showOnlyOnce = true) { completed++ }
        val shown = ShadowDialog.getLatestDialog()
        AppticsAnalytics.showDefaultDeviceTrackingConsent(activity, showOnlyOnce = true) { completed++ }
        // The second once-only call shows no new dialog, so the latest dialog is still the one
        // from the first call.
        assertEquals(shown, ShadowDialog.getLatestDialog())
        // The count rises only from 3 to 4 across the two once-only calls, and no button was
        // clicked.
        assertEquals(4, completed)
    }
}
