/*
 * Sealed contract shared by the toast, snackbar and dialog reporters.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import android.content.Context

sealed interface MessageReporter {
    fun report(context: Context)
    fun reportAndGet(context: Context): Any?
}
