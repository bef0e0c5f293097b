/*
 * Listens for sensor readings and turns each one into a g-force magnitude. Readings above
 * AppticsFeedback.shakeThreshold count as shakes, with too-close readings filtered out and stale
 * counts cleared. When the count reaches AppticsFeedback.shakeCount and the feature is enabled,
 * the current activity goes to a registered callback if one is set. Otherwise the detector
 * captures a screenshot and shows a feedback dialog. The only state kept between events is the
 * running count and the time of the last counted shake.
 */
package com.zoho.apptics.feedback

import android.app.Activity
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.feedback.actions.BugReportOpenListener
import actions.CancelListener
import actions.DismissListener
import actions.DontShowAgainListener
import app.feedback.actions.FeedbackOpenListener
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.feedback.ui.AppticsFeedbackActivity
import com.zoho.apptics.feedback.ui.AppticsFeedbackDiagnosticsActivity
import kotlin.math.sqrt

/**
 * A class to observe the Shake Gesture in the app and to activate the Shake for Feedback module in the app.
 *
 * @property shakeResetWindowMs   Time window after a shake when the shake count is reset to 0.
 * @property minShakeIntervalMs   Minimum time interval between shakes to be treated as one.
 * @property shakeCount           The number of times the user shake's the device.
 * @property lastShakeTime        The time when the last shake occurred.
 *
 */
internal class ShakeDetector : SensorEventListener {

    /**
     * The reset check uses strict greater-than, so a gap of exactly 2000 ms keeps the count.
     */
    private val shakeResetWindowMs = 2000
    /**
     * Readings within this gap return early, so they do not move lastShakeTime either.
     */
    private val minShakeIntervalMs = 500
    private var shakeCount = 0
    private var lastShakeTime:Long = 0

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // Not used
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        sensorEvent ?: return
        // Dividing by GRAVITY_EARTH expresses each axis in g, so values (0, 0, 19.6) give a gForce
        // of about 2.0.
        val x = sensorEvent.values[0] / SensorManager.GRAVITY_EARTH
        val y = sensorEvent.values[1] / SensorManager.GRAVITY_EARTH
        val z = sensorEvent.values[2] / SensorManager.GRAVITY_EARTH

        val gForce = sqrt((x * x + y * y + z * z).toDouble()).toFloat()

        if (gForce > AppticsFeedback.shakeThreshold) {
            val now = getCurrentTime()

            // For example, counted shakes at 0 and 800 ms give a count of 2, while a reading at
            // 300 ms is dropped.
            if (now - lastShakeTime < minShakeIntervalMs) return  // Filtering continuous noise

            // Continuing the example, a shake at 3000 ms is more than 2000 ms after 800, so the
            // count restarts and becomes 1.
            if (now - lastShakeTime > shakeResetWindowMs) shakeCount = 0 // Start counting over

            lastShakeTime = now
            shakeCount++

            if (shakeCount >= AppticsFeedback.shakeCount) {
                // The count resets even when the feature is disabled or no activity is available,
                // so the next trigger needs the full count again.
                shakeCount = 0   // Reset

                if (AppticsFeedback.isShakeForFeedbackEnabled) {
                    val activity = AppticsFeedback.activity
                    // Shakes on the feedback and diagnostics screens themselves are ignored.
                    if (activity != null && activity !is AppticsFeedbackActivity && activity !is AppticsFeedbackDiagnosticsActivity) {

                        // This flag stops a second dialog from stacking over one that is already
                        // showing.
                        if (!AppticsFeedback.isShakeDialogVisible) {
                            // A registered callback fully replaces the built-in dialog and
                            // screenshot.
                            if (AppticsFeedback.onShakeCallback != null) {
                                AppticsFeedback.onShakeCallback?.invoke(activity)
                            } else {
                                try {
                                    // A null screenshot shows no dialog; inside run, this is the
                                    // captured screenshot, which is passed on to the bug report
                                    // listener.
                                    AppticsFeedback.takeScreenshot(activity)?.run {
                                        // Button and title strings come from the wrapped context,
                                        // so they follow its locale.
                                        val localeApplicationContext = LocaleContextWrapper.wrap(activity)

                                        val dialogBuilder = AlertDialog.Builder(
                                            activity,
                                            AppticsModule.popupThemeRes
                                        )

                                        val title =  localeApplicationContext.resources.getString(R.string.apptics_shake_alert_title)
                                        dialogBuilder.setTitle(title)

                                        dialogBuilder.setPositiveButton(
                                            localeApplicationContext.resources.getString(R.string.apptics_feedback_navbar_title_feedback),
                                            FeedbackOpenListener(activity)
                                        )

                                        dialogBuilder.setNeutralButton(
                                            localeApplicationContext.resources.getString(R.string.apptics_shake_alert_dont_show_again),
                                            DontShowAgainListener
                                        )

                                        // Windows marked FLAG_SECURE get no bug report button, so
                                        // the screenshot is not offered from a secure screen.
                                        if (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != WindowManager.LayoutParams.FLAG_SECURE) {
                                            dialogBuilder.setNegativeButton(
                                                localeApplicationContext.resources.getString(R.string.apptics_feedback_navbar_title_reportbug),
                                                BugReportOpenListener(activity, this)
                                            )
                                        }

                                        val alertDialog = dialogBuilder.create()
                                        // Both listeners are attached before show, so every way of
                                        // closing the dialog reaches one of them.
                                        alertDialog.setOnDismissListener(DismissListener)
                                        alertDialog.setOnCancelListener(CancelListener)
                                        alertDialog.show()
                                        // The flag is set only after show succeeds; if anything
                                        // above throws, the catch leaves it false.
                                        AppticsFeedback.isShakeDialogVisible = true
                                    }
                                } catch (e: Throwable) {
                                    // Failures while capturing the screenshot or showing the dialog are ignored
                                }
                            }

                        }

                    }
                }
            }
        }
    }

}
