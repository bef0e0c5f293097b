/*
 * Runs a feedback upload as a foreground service. onCreate posts an ongoing progress notification
 * and enters the foreground. onStartCommand sends the row named by AppticsFeedback.feedbackRowId
 * on an IO coroutine, stores the outcome in status, then stops the service. onDestroy reads that
 * shared status to replace the notification with a success message, or with a failure notice that
 * offers a retry action and a delete intent, both broadcast to FeedbackReceiver. All notifications
 * reuse one id, so each replaces the previous.
 */
package com.zoho.apptics.feedback

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SendFeedbackForegroundService : Service() {

    private val feedbackManager by lazy { AppticsFeedback.feedbackManager() }
    private val channelId = "apptics_feedback_channel"
    /**
     * Written by the coroutine and read in onDestroy, so it has to be set before stopSelf is
     * called.
     */
    private var status = Status.INTITAL
    private var NOTIFICATION_ID = 1
    private val RETRY_REQUEST_CODE = 503
    private val DELETE_REQUEST_CODE = 204

    override fun onBind(p0: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A new scope is created for each start command and is not tied to the service lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            status = sendFeedBack()
            // sendFeedBack returns only these three values, so the service stops as soon as any
            // send finishes.
            if (status == Status.SUCCESS || status == Status.RETRY || status == Status.FAILURE) {
                stopSelf()
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed while still
        // running.
        return START_STICKY
    }

    internal suspend fun sendFeedBack(): Status {
        val rowId = AppticsFeedback.feedbackRowId
        val status = feedbackManager.sendFeedbackViaServiceManager(rowId)
        // Compares by constant name rather than identity; a null result or any other name becomes
        // FAILURE.
        if (status?.name == Status.SUCCESS.name) {
            return Status.SUCCESS
        }
        if (status?.name == Status.RETRY.name) {
            return Status.RETRY
        }
        return Status.FAILURE
    }


    /**
     * Both actions are immutable broadcasts to FeedbackReceiver carrying a Status name as their
     * action; the delete one fires when the user dismisses the notification.
     */
    private fun showFailureNotification() {
        val retryIntent = Intent(this, FeedbackReceiver::class.java)
        retryIntent.action = Status.RETRY.name
        val retryPendingIntent = PendingIntent.getBroadcast(
            this,
            RETRY_REQUEST_CODE,
            retryIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val deleteIntent = Intent(this, FeedbackReceiver::class.java)
        deleteIntent.action = Status.DELETE.name
        val deletePendingIntent = PendingIntent.getBroadcast(
            this,
            DELETE_REQUEST_CODE,
            deleteIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(AppticsFeedback.feedbackIcon)
            .setContentTitle(getString(R.string.apptics_feedback_failure))
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setDeleteIntent(deletePendingIntent)
            .addAction(0, getString(R.string.apptics_feedback_retry), retryPendingIntent)
            .build()

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * The channel must exist before a notification is posted on it; the progress bar is
     * indeterminate, so its max and current values are not shown.
     */
    override fun onCreate() {
        super.onCreate()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notificationTitle =
            getString(R.string.apptics_feedback_navbar_title_feedback)
        val notificationChannel = NotificationChannel(
            channelId, notificationTitle, NotificationManager.IMPORTANCE_LOW
        )
        notificationManager.createNotificationChannel(notificationChannel)
        val builder =
            Notification.Builder(this, channelId).setContentTitle(notificationTitle)
                .setContentText(getString(R.string.apptics_feedback_progress))
                .setProgress(100, 1, true)
                .setSmallIcon(AppticsFeedback.feedbackIcon).setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true).setOngoing(true).build()
        // Entering the foreground here, before any send starts, keeps the ongoing notification
        // visible for the whole upload.
        startForeground(NOTIFICATION_ID, builder)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Status holds whatever the coroutine stored before stopSelf; INTITAL or any other value
        // just resets it without posting anything.
        when (status) {
            Status.SUCCESS -> {
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val notificationTitle =
                    getString(R.string.apptics_feedback_navbar_title_feedback)
                // Creating a channel with an id that already exists does not add a second one, so
                // repeating the onCreate setup is harmless.
                val notificationChannel = NotificationChannel(
                    channelId, notificationTitle, NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(notificationChannel)
                val builder =
                    Notification.Builder(this, channelId).setContentTitle(notificationTitle)
                        .setContentText(getString(R.string.apptics_feedback_success))
                        .setProgress(0, 0, false)
                        .setSmallIcon(AppticsFeedback.feedbackIcon)
                        .setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true)
                        .setOngoing(false).build()

                val notificationManagerCompat = NotificationManagerCompat.from(this)
                notificationManagerCompat.notify(NOTIFICATION_ID, builder)
                // Reset to -1 only on success, so after a retry or failure the row id is kept.
                AppticsFeedback.feedbackRowId = -1
            }

            Status.RETRY -> showFailureNotification()
            Status.FAILURE -> showFailureNotification()
            else -> status = Status.INTITAL
        }
    }

}
