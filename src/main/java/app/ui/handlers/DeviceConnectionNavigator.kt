/*
 * Moves from the device connection screen to the asset scan screen when an observed flag becomes
 * true.
 */
package app.ui.handlers

import androidx.navigation.fragment.findNavController
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.view.DeviceConnectionFragment

class DeviceConnectionNavigator(@JvmField val fragment: DeviceConnectionFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Null and false both skip navigation; only an explicit true navigates, and a non-Boolean
        // value fails the cast.
        if (value as Boolean? == true) {
            fragment.findNavController()
                .navigate(R.id.action_deviceConnectionFragment_to_assetScanFragment)
        }
    }
}
