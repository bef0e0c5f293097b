package app.feedback.annotation

import android.content.Intent
import android.view.View
import com.zoho.apptics.feedback.AppticsFeedbackRequestCodes
import com.zoho.apptics.feedback.data.AppticsFeedbackAttachment
import com.zoho.apptics.feedback.ui.AppticsFeedbackActivity
import com.zoho.apptics.feedback.ui.AppticsImageAnnotationActivity

class AnnotateAttachmentListener(private val activity: AppticsFeedbackActivity,private val attachment: AppticsFeedbackAttachment,private val position:Int):View.OnClickListener {
    override fun onClick(view: View?) {
        // Request code REPORT_BUG_ANNOTATION tags the returned result. The image goes in as the intent data, with
        // its list position and file name as extras.
        activity.startActivityForResult(Intent(activity,AppticsImageAnnotationActivity::class.java).apply {
            data = attachment.uri
            putExtra("attachmentPosition", position)
            putExtra("fileName", attachment.name)
        },AppticsFeedbackRequestCodes.REPORT_BUG_ANNOTATION)
    }

}
