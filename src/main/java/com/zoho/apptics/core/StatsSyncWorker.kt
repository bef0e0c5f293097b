package com.zoho.apptics.core

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zoho.apptics.core.di.AppticsCoreGraph

/**
 * The scheduled "AppticsStatsSync" work: sends what is stored. Retried (with the backoff set in
 * scheduleWork) while the sync could not run or left data behind.
 */
internal class StatsSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        if (!AppticsCoreGraph.isInitialized) {
            AppticsCoreGraph.appContext = applicationContext
        }
        return if (AppticsCoreGraph.syncManager.doSync()) Result.success() else Result.retry()
    }
}
