/*
 * Runs each time a fragment attaches to the FragmentManager it is registered on, and wires the new
 * child back to the settings fragment. A settings bottom sheet gets the fragment as its callback.
 * A setting dialog gets a TriggerTimeoutUpdater and a StopTriggerModeUpdater that wrap the
 * fragment. Because this runs on every attach, dialogs recreated by the system are rewired too.
 * Other fragment types are ignored.
 */
package app.settings.listeners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingConfigDialog
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsConfigBottomSheet
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class SettingsFragmentAttachListener(private val fragment: SettingsFragment) :
    FragmentOnAttachListener {

    override fun onAttachFragment(
        fragmentManager: FragmentManager,
        attachedFragment: Fragment,
    ) {
        if (attachedFragment is SettingsConfigBottomSheet) {

            attachedFragment.setCallBack(fragment)
        } else if (attachedFragment is SettingConfigDialog) {
            attachedFragment.setOnCompletionListener(
                TriggerTimeoutUpdater(fragment),
                StopTriggerModeUpdater(fragment)
            )
        }
    }
}
