package com.zoho.apptics.feedback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * The actions of the foreground service's failure notification: Retry starts the service again on
 * the same feedback row; dismissing the notification deletes that feedback.
 */
class FeedbackReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Status.RETRY.name ->
                ContextCompat.startForegroundService(context, Intent(context, SendFeedbackForegroundService::class.java))

            Status.DELETE.name -> {
                if (AppticsFeedback.feedbackRowId != -1) {
                    AppticsFeedback.feedbackManager().clearFeedback(AppticsFeedback.feedbackRowId)
                    AppticsFeedback.feedbackRowId = -1
                }
            }
        }
    }
}
