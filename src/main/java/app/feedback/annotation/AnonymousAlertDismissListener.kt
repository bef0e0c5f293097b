package app.feedback.annotation

import android.content.DialogInterface

/**
 * Closes an alert of the feedback screen: the one shown when the anonymous account is picked, and
 * (as [EmptyMessageDismissListener]) the one for an empty message.
 */
open class AnonymousAlertDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    companion object {
        @JvmField
        val instance = AnonymousAlertDismissListener()
    }
}
