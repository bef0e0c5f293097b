/*
 * Handles one of two clicks on untyped target and argument, chosen by type. Type 0 opens the stop
 * timeout dialog for the given StopTrigger's type. Any other type removes a feedback attachment
 * from an Apptics feedback screen.
 */
package app.settings.listeners

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zebra.rfid.api3.StopTrigger
import com.zoho.apptics.feedback.data.AppticsFeedbackAttachment
import com.zoho.apptics.feedback.ui.AppticsFeedbackActivity

class StopTriggerClickListener (private val target: Any, private val argument: Any, private val type:Int) : View.OnClickListener{

    override fun onClick(view: View?) {

        when(type){

            0 -> {
                 (target as SettingsFragment).showStopTimeoutDialog((argument as StopTrigger).triggerType)
            }

            else -> {
                val activity = target as AppticsFeedbackActivity
                val attachment  = argument as AppticsFeedbackAttachment
                // The attachment is removed from the view model first, and the views are rebuilt
                // afterwards so they match the shortened list.
                activity.viewModel.attachments.remove(attachment)
                activity.refreshAttachmentViews()
            }
        }

    }
}
