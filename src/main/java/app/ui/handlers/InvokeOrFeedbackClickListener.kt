/*
 * On click, type 0 runs the target as a no-argument function; any other type treats the target as
 * the feedback activity and starts its diagnostics screen.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import com.zoho.apptics.feedback.ui.AppticsFeedbackActivity
import com.zoho.apptics.feedback.ui.AppticsFeedbackDiagnosticsActivity

class InvokeOrFeedbackClickListener(@JvmField val target: Any, @JvmField val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The target's runtime type must fit the type value, since a mismatch only fails the cast
        // when clicked.
        if (type == 0) {
            (target as () -> Unit).invoke()
        } else {
            target as AppticsFeedbackActivity
            val intent = Intent(target, AppticsFeedbackDiagnosticsActivity::class.java)
            intent.putExtra("isLogs", false)
            target.startActivity(intent)
        }
    }
}
