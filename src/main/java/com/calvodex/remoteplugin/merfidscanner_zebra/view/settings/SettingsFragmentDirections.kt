/*
 * Builds NavDirections for the three navigation actions that leave the settings screen; each
 * carries only an action id and no arguments. The private constructor leaves the companion
 * functions as the only way to obtain them.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.remoteplugin.merfidscanner_zebra.R

class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsFragmentToAssetScanFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_assetScanFragment)

        fun actionSettingsFragmentToDeviceConnectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_deviceConnectionFragment)

        fun actionSettingsFragmentToPrivacyPolicyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_privacyPolicyFragment)
    }
}
