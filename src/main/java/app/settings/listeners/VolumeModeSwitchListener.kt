/*
 * Turns the beeper volume setting on or off when its switch is toggled, and keeps the volume
 * config row's enabled state and the view model's volume mode in step. Turning it on restores the
 * mode stored by the app delegate and shows its label. Turning it off forces the quiet beep value.
 */
package app.settings.listeners

import android.widget.CompoundButton
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.LayoutSettingsItemInfoBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Constants
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zebra.rfid.api3.BEEPER_VOLUME

class VolumeModeSwitchListener (private val fragment: SettingsFragment): CompoundButton.OnCheckedChangeListener{

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        if (isChecked){
            // Each child view is enabled on its own, so the title, value and arrow are enabled
            // along with the row.
            fragment.binding.volumeModeConfig.apply {
                root.isEnabled = true
                titleTextView.isEnabled = true
                valueTextView.isEnabled = true
                ivDownField.isEnabled = true

            }
            // The stored mode is applied first, so the label below reflects it if the view model
            // exposes it as volumeConfigurationMode.
            fragment.rfidHandlerViewModel.setVolumeMode(fragment.appDelegate.getBeeperVolumeMode())
            // When this is null the previous label text stays unchanged.
            fragment.rfidHandlerViewModel.volumeConfigurationMode?.let {
                fragment.binding.volumeModeConfig.valueTextView.text = fragment.getString(Constants.getBeeperModeText(it))

            }

        }else{

            fragment.binding.volumeModeConfig.apply {
                root.isEnabled = false
                titleTextView.isEnabled = false
                valueTextView.isEnabled = false
                ivDownField.isEnabled = false
            }
            // The row's label is not updated here; it keeps showing the last chosen mode while
            // disabled.
            fragment.rfidHandlerViewModel.setVolumeMode(BEEPER_VOLUME.QUIET_BEEP.value)

        }
    }

}
