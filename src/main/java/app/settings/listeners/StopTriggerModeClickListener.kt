/*
 * Opens the settings fragment's stop timeout dialog for the trigger type that the bound
 * StopTrigger holds when the click happens.
 */
package app.settings.listeners

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zebra.rfid.api3.StopTrigger

class StopTriggerModeClickListener (
    private val fragment: SettingsFragment,
    private val trigger: StopTrigger
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.showStopTimeoutDialog(trigger.triggerType)
    }

}
