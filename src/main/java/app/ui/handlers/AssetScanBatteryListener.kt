/*
 * Passes each observed value to the fragment's battery level display; a null or non-battery value
 * fails the cast.
 */
package app.ui.handlers

import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment
import com.zebra.rfid.api3.Events

class AssetScanBatteryListener(@JvmField val fragment: AssetScanFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        fragment.setBatteryLevel(value as Events.BatteryData)
    }
}
