/*
 * Keeps settings-screen state in a ViewModel: three lateinit strings, which throw if read before
 * being set, and a mutable SettingsUiModel list.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.viewmodel

import androidx.lifecycle.ViewModel

import com.calvodex.remoteplugin.merfidscanner_zebra.model.SettingsUiModel

class SettingsBottomSheetViewModel : ViewModel() {
    lateinit var selectedValue : String
    lateinit var key : String
    lateinit var title : String
    val settingsUiList = arrayListOf<SettingsUiModel>()

}
