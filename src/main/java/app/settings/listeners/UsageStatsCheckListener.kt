/*
 * Type 0 reports the toggle to SettingsFragment.updateTrackingStatus, with the new state first and
 * the usage-statistics switch's state second. Any other type re-syncs an AppticsWidget's tracking
 * state.
 */
package app.settings.listeners

import android.widget.CompoundButton
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.zoho.apptics.ui.AppticsWidget

class UsageStatsCheckListener(private val target:Any, private val type: Int) :CompoundButton.OnCheckedChangeListener{

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(type){
            0 ->{
                val fragment = target as SettingsFragment
                // Read from the binding at the moment of the toggle, so the call gets both
                // switches' current values.
                val canSendUsageStats =
                fragment.binding.shareUsageStatisticsSwitch.isChecked

                fragment.updateTrackingStatus(isChecked, canSendUsageStats)

            }

            else -> {
                (target as AppticsWidget).syncTrackingState()
            }
        }


    }
}
