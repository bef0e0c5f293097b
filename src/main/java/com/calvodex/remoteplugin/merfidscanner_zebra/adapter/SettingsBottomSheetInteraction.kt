/*
 * Callbacks from the settings bottom sheet: a plain option tap, and a tap carrying a string
 * together with a trigger press type.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.adapter

import com.calvodex.remoteplugin.merfidscanner_zebra.model.SettingsUiModel

interface SettingsBottomSheetInteraction {
    fun onItemClicked(settingsUiModel: SettingsUiModel)
    fun onPressItemClicked(value: String, triggerPressTypeModel: SettingsUiModel.TriggerPressTypeModel)
}
