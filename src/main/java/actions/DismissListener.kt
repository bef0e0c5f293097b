package actions

import android.content.DialogInterface
import com.zoho.apptics.feedback.AppticsFeedback

/**
 * The shake dialog was dismissed: a later shake may show it again.
 */
object DismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        AppticsFeedback.isShakeDialogVisible = false
    }
}
