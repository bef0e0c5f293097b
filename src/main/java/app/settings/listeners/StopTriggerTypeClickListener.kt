/*
 * On click, reads the bound StopTrigger's current trigger type and passes it to the fragment's
 * stop timeout dialog.
 */
package app.settings.listeners

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zebra.rfid.api3.StopTrigger

class StopTriggerTypeClickListener (private val fragment:SettingsFragment, private val  trigger: StopTrigger) : View.OnClickListener{

    override fun onClick(v: View?) {
        fragment.showStopTimeoutDialog(trigger.triggerType)
    }

}
