/*
 * Dialog click handler that passes the given file, as a file URI, to the feedback bug reporter
 * under a fixed PNG name, whichever button was pressed.
 */
package app.feedback.actions

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import com.zoho.apptics.feedback.AppticsFeedback
import java.io.File

class BugReportOpenListener(private val activity: Activity, private val file: File) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppticsFeedback.openBugReporter(activity, Uri.fromFile(file), "ZohoAppticsReportBug.png")
    }

}
