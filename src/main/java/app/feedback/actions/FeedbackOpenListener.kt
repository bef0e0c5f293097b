/*
 * Dialog click handler that opens the feedback screen for the activity with a fixed "1" argument,
 * for any button.
 */
package app.feedback.actions

import android.app.Activity
import android.content.DialogInterface
import com.zoho.apptics.feedback.AppticsFeedback

class FeedbackOpenListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppticsFeedback.openFeedback(activity,"1")
    }
}
