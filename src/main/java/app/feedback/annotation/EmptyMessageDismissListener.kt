package app.feedback.annotation

import android.content.DialogInterface

/**
 * Closes the alert shown when feedback is sent with an empty message.
 */
class EmptyMessageDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    companion object {
        @JvmField
        val instance = EmptyMessageDismissListener()
    }
}
