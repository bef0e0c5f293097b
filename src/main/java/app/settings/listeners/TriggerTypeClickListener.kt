/*
 * On click, opens the fragment's stop timeout dialog for the trigger type read from the stop
 * trigger at that moment.
 */
package app.settings.listeners

import android.view.View
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zebra.rfid.api3.StopTrigger

class TriggerTypeClickListener(
    private val fragment: SettingsFragment,
    private val stopTrigger: StopTrigger,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showStopTimeoutDialog(stopTrigger.triggerType)
    }
}
