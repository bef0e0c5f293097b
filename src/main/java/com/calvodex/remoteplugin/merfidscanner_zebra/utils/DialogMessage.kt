/*
 * Shows a message in a Material alert dialog that has a single OK button; a null message shows
 * nothing and returns no dialog.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calvodex.remoteplugin.merfidscanner_zebra.R

class DialogMessage(val message: String?) : MessageReporter {

    override fun report(context: Context) {
        if (message == null) return
        createDialog(context).show()
    }

    override fun reportAndGet(context: Context): AlertDialog? {
        if (message == null) return null
        // The dialog is shown before it is returned, so a caller can keep it to dismiss it later.
        return with(createDialog(context)) {
            show()
            this
        }
    }

    private fun createDialog(context: Context): AlertDialog =
        MaterialAlertDialogBuilder(
            context, R.style.AppTheme_Dialog
        ).setMessage(message).setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create().apply {
                // A tap outside the dialog won't close it, so it stays until OK is pressed.
                setCanceledOnTouchOutside(false)
            }
}
