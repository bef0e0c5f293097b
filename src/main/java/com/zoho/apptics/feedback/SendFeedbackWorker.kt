/*
 * WorkManager job that initializes the feedback manager's core with the worker context on
 * construction, then sends the feedback row given in its input data and returns the manager's
 * result.
 */
package com.zoho.apptics.feedback

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

internal class SendFeedbackWorker(
    context: Context,
    private val workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val feedbackManager by lazy { AppticsFeedback.feedbackManager() }

    init {
        AppticsFeedback.feedbackManager().appticsCoreInitializer(context)
    }

    override suspend fun doWork(): Result {
        // Missing input yields -1.
        val rowId = workerParams.inputData.getInt(AppticsFeedback.FEEDBACK_ROW_ID, -1)
        return feedbackManager.sendFeedbackViaWorkManager(rowId)!!
    }

}
