/*
 * Stores the given stop trigger field and duration through the fragment's view model, then
 * refreshes the stop trigger UI.
 */
package app.settings.listeners

import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class StopTriggerModeUpdater(private val fragment: SettingsFragment) : (String, Short) -> Unit {
    override fun invoke(fieldKey: String, duration: Short) {
        fragment.rfidHandlerViewModel.setStopTriggerModeSettings(fieldKey, duration)
        fragment.updateStopTriggerUi()
    }
}
