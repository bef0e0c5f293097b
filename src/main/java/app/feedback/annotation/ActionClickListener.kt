/*
 * Click handler whose action is fixed at construction by type. The untyped target is cast only on
 * click, so type and target must match or the cast throws ClassCastException.
 */
package app.feedback.annotation

import android.content.Intent
import android.view.View
import com.zoho.apptics.feedback.ui.AppticsFeedbackActivity
import com.zoho.apptics.feedback.ui.AppticsFeedbackDiagnosticsActivity
import com.zoho.apptics.ui.AppticsWidget

class ActionClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // type 0 opens the diagnostics logs; any other type acts on the widget
        when(type){
            0 -> {
                // With type 0 the target must be the feedback activity. It launches the
                // diagnostics screen with isLogs set to true.
                val activity = target as AppticsFeedbackActivity
                activity.startActivity(Intent(activity, AppticsFeedbackDiagnosticsActivity::class.java).apply { putExtra(
                    "isLogs", true)})
            }

            else -> (target as AppticsWidget).syncTrackingState()



        }
    }

}
