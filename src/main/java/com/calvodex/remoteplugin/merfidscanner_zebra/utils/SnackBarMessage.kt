/*
 * Shows a message as a Snackbar on the view set beforehand, ignoring the context. Without a view
 * nothing shows, and the view is cleared after use, so it must be set again before each report.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackBarMessage(val message: String?, val length: Int = Snackbar.LENGTH_SHORT) : MessageReporter {

    var view: View? = null

    override fun report(context: Context) {
        if (message == null) return
        view?.let { Snackbar.make(it, message, length).show() }
        view = null
    }

    override fun reportAndGet(context: Context): Snackbar? {
        if (message == null) return null
        return view?.let {
            Snackbar.make(it, message, length).apply {
                show()
                this@SnackBarMessage.view = null
            }
        }
    }
}
