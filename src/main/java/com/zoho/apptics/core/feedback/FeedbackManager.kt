/*
 * Contract for feedback handling: add a feedback with optional logs, diagnostics and attachment
 * paths, send a stored one by row id through WorkManager or a service path, send one at once
 * without retry, or clear it.
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import androidx.work.ListenableWorker

interface FeedbackManager {
    fun appticsCoreInitializer(context: Context)
    suspend fun addFeedback(
        feedInfo: String,
        userId: String? = null,
        guestMam: String? = null,
        logs: StringBuilder? = null,
        diagnostics: StringBuilder? = null,
        attachments: ArrayList<String> = arrayListOf(),
    ): Int?

    suspend fun sendFeedbackViaWorkManager(feedbackRowId: Int): ListenableWorker.Result?
    suspend fun sendFeedbackViaServiceManager(feedbackRowId: Int): FeedbackServiceStatus?
    suspend fun sendFeedbackInstantlyWithoutRetry(
        feedInfo: String,
        userId: String?,
        guestMam: String?,
        logs: StringBuilder?,
        diagnostics: StringBuilder?,
        attachments: ArrayList<String>,
    ): FeedbackSyncStatus?

    fun clearFeedback(feedbackRowId: Int)
}
