/*
 * Handles one of three clicks, chosen by type. Each branch narrows the BaseFragment to the screen
 * it needs, and the cast throws if the type and fragment do not match. Type 0 shows the About
 * sheet. Type 1 opens the periodic start-trigger timeout dialog. Any other type shows an
 * "inventory in progress" toast.
 */
package app.settings.listeners

import android.view.View
import android.widget.Toast
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.BaseFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.DeviceConnectionFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.AboutBottomSheetDialogFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class SettingsNavActionClickListener (private val fragment: BaseFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(container: View?) {

        when(type){

            0 ->{
                val bottomSheet = AboutBottomSheetDialogFragment()
                // The sheet goes on the parent fragment manager, so it belongs to the same
                // container as the fragment, not to the fragment's own children.
                bottomSheet.show(fragment.parentFragmentManager, "about_bottom_sheet")

            }

            1 ->{

                val fragment = fragment as SettingsFragment
                // This key falls into SettingsActionClickListener's Int branch, so the entered
                // timeout is parsed as an Int.
                val configName = "startPeriodicTimeout"
                val header = StringBuilder().apply {

                    append(fragment.getString(R.string.start_trigger_mode))
                    append(" ")
                    append(fragment.getString(R.string.trigger_periodic))
                }
                // The !! requires trigger info to be loaded before this click; the current period
                // becomes the prefilled text.
                val value = fragment.rfidHandlerViewModel.triggerInfo!!.StartTrigger.Periodic.period.toString()
                val helperText = fragment.getString(R.string.timeout_helper_text)
                fragment.showSettingConfigDialog(configName, header.toString(), value, helperText)

            }

            else -> {
                // Only a DeviceConnectionFragment is accepted here; it shows a toast and does not
                // navigate.
                val fragment = fragment as DeviceConnectionFragment
                fragment.showToast(R.string.inventory_in_progress, Toast.LENGTH_SHORT)
            }
        }


    }
}
