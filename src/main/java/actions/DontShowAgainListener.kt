package actions

import android.content.DialogInterface
import com.zoho.apptics.feedback.AppticsFeedback

/**
 * The shake dialog's "don't show again" button: turns shake-to-report off and tells the app.
 */
object DontShowAgainListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppticsFeedback.disableShakeForFeedback()
        AppticsFeedback.shakeDialogDontShowAgainCallback?.invoke()
    }
}
