package app.ui.handlers

import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment

class RfidAnimationToggle(@JvmField val fragment: AssetScanFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Only true plays the animation; false or null shows the paused state and re-activates
        // the settings button.
        if (value as Boolean? == true) {
            fragment.binding.ivRfidScan.playRfidAnimation()
            fragment.binding.ivBtnSettings.isActivated = false
        } else {
            fragment.binding.ivRfidScan.showPausedState()
            fragment.binding.ivBtnSettings.isActivated = true
        }
        // These steps run after either branch.
        fragment.binding.ivRfidScan.setControlsEnabled(true)
        fragment.updateInventoryStatus()
    }
}
