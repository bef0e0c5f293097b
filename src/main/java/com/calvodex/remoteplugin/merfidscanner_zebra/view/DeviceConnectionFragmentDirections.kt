/*
 * Wraps the two navigation actions that start from the device connection screen as argument-free
 * NavDirections. The private constructor leaves the companion functions as the only way to use
 * them.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.remoteplugin.merfidscanner_zebra.R

class DeviceConnectionFragmentDirections private constructor() {
  companion object {
    fun actionDeviceConnectionFragmentToAssetScanFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceConnectionFragment_to_assetScanFragment)

    fun actionDeviceConnectionFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceConnectionFragment_to_settingsFragment)
  }
}
