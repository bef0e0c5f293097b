/*
 * Handles one of three clicks, chosen by type. Type 0 leaves settings as a back press would. Type
 * 1 opens the tag-observation stop-trigger dialog. Any other type moves from the asset scan screen
 * to settings, but only when no inventory is running.
 */
package app.settings.listeners

import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.BaseFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class SettingsTriggerClickListener(private val fragment: BaseFragment, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        when(type){
            0 ->{
                val fragment = fragment as SettingsFragment
                // Going through the dispatcher lets registered back callbacks run instead of
                // popping the navigation stack directly.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            1 ->{
                val fragment = fragment as SettingsFragment
                // This key sends the entered number through SettingsActionClickListener's Short
                // branch to the stop-trigger-mode listener.
                val configName = "stopTagObservation"
                val header = StringBuilder().apply {
                    append(fragment.getString(R.string.stop_trigger_mode))
                    append(" ")
                    append(fragment.getString(R.string.tag_observation))
                }
                // Throws if triggerInfo is null; the current tag-observation count is prefilled as
                // text.
                val value = fragment.rfidHandlerViewModel.triggerInfo!!.StopTrigger.TagObservation.n.toString()
                val helperText = fragment.getString(R.string.tag_observation_helper_text)
                fragment.showSettingConfigDialog(configName, header.toString(), value, helperText)

            }

            else -> {
                val fragment = fragment as AssetScanFragment
                // Since && binds tighter than ||, this is true when isInventoryRunning holds true
                // or batch inventory is running. For example, a null value with no batch run lets
                // navigation go ahead.
                if (fragment.viewModel.isInventoryRunning.value != null &&
                    fragment.viewModel.isInventoryRunning.value != false ||
                    fragment.viewModel.isBatchModeInventoryRunning()
                ) {
                    fragment.showToast(
                        R.string.inventory_in_progress,
                        Toast.LENGTH_SHORT
                    )
                } else {
                    // The navigation action starts from the asset scan destination, so it only
                    // works while that screen is current.
                    fragment.findNavController()
                        .navigate(R.id.action_assetScanFragment_to_settingsFragment)
                }
            }
        }

    }
}
