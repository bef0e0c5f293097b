/*
 * Forwards a switch toggle to SettingsFragment.updateTrackingStatus, with the crash-report
 * switch's current state as the first argument and the new checked state as the second.
 */
package app.settings.listeners

import android.widget.CompoundButton
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment

class CrashReportSwitchListener (private val fragment: SettingsFragment): CompoundButton.OnCheckedChangeListener{

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val sendCrashDiagnosticsData = fragment.binding.sendCrashReportSwitch.isChecked
        fragment.updateTrackingStatus(sendCrashDiagnosticsData, isChecked)
    }

}
