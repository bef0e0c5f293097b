package actions

import android.content.DialogInterface
import com.zoho.apptics.feedback.AppticsFeedback

/**
 * The shake dialog was cancelled (back or outside touch): a later shake may show it again.
 */
object CancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        AppticsFeedback.isShakeDialogVisible = false
    }
}
