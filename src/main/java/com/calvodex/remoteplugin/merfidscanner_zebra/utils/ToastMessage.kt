/*
 * Shows a message as a toast of the given length; a null message does nothing, and reportAndGet
 * also returns the shown Toast.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import android.content.Context
import android.widget.Toast

class ToastMessage(val message: String?, val length: Int = Toast.LENGTH_SHORT) : MessageReporter {

    override fun report(context: Context) {
        if (message == null) return
        Toast.makeText(context, message, length).show()
    }

    override fun reportAndGet(context: Context): Toast? {
        if (message == null) return null
        return with(Toast.makeText(context, message, length)) {
            show()
            this
        }
    }
}
