package consent

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zoho.apptics.analytics.AppticsAnalytics

/**
 * The review-privacy popup's button: closes the popup, then runs the app's own review action or,
 * without one, opens the SDK's tracking settings screen.
 */
class CustomizeClickListener(
    private val callBackForCustomReviewAction: (() -> Unit)?,
    private val activity: Activity,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        callBackForCustomReviewAction?.invoke() ?: AppticsAnalytics.openSettings(activity)
    }
}
