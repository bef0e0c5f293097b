/*
 * Supplies NavDirections for the two navigation actions that leave the asset scan screen: one to
 * device connection and one to settings.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.remoteplugin.merfidscanner_zebra.R

class AssetScanFragmentDirections {
    companion object {
        /**
         * Action-only directions carry no arguments, so navigating needs just the action id.
         */
        fun actionAssetScanFragmentToDeviceConnectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_assetScanFragment_to_deviceConnectionFragment)

        fun actionAssetScanFragmentToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_assetScanFragment_to_settingsFragment)
    }
}
