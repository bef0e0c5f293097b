/*
 * Counts started activities so that the shake detector listens to the accelerometer only while
 * some activity is started. Each start registers it when shake-for-feedback is enabled, and the
 * stop that brings the count to zero unregisters it.
 */
package com.zoho.apptics.feedback

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener

internal class FeedbackAppLifeCycle(context: Context, private val shakeDetector: ShakeDetector) :
    ActivityLifeCycleListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Never goes below zero, so a stop without a matching start cannot leave the count negative
     * and keep the listener registered later.
     */
    private var startedActivities = 0

    override fun onLifeCycleEvent(event: ActivityLifeCycleEvents, activity: Activity) {
        when (event) {

            ActivityLifeCycleEvents.ON_START -> {
                startedActivities++
                if (AppticsFeedback.isShakeForFeedbackEnabled()) {
                    sensorManager.registerListener(
                        shakeDetector,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
            }

            ActivityLifeCycleEvents.ON_STOP -> {
                // When the last started activity stops, the listener is unregistered regardless of
                // the flag, so a listener registered before the flag was turned off is still removed.
                startedActivities = (startedActivities - 1).coerceAtLeast(0)
                if (startedActivities == 0) {
                    sensorManager.unregisterListener(shakeDetector)
                }
            }
            else -> {}
        }
    }
}
