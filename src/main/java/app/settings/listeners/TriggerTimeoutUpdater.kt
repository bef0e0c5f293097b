/*
 * Stores a trigger timeout through the fragment's view model, then refreshes both the start and
 * the stop trigger UI.
 */
package app.settings.listeners

import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class TriggerTimeoutUpdater(private val fragment: SettingsFragment) : (String, Int) -> Unit {
    override fun invoke(fieldKey: String, totalTimeout: Int) {
        fragment.rfidHandlerViewModel.setTriggerModeTimeoutSettings(fieldKey, totalTimeout)
        fragment.updateStartTriggerUi()
        fragment.updateStopTriggerUi()
    }

}
