package app.feedback.annotation

import android.content.DialogInterface

/**
 * Closes the alert shown when the anonymous account is picked on the feedback screen.
 */
class AnonymousAlertDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    companion object {
        @JvmField
        val instance = AnonymousAlertDismissListener()
    }
}
