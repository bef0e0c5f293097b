/*
 * Pairs each reader setting option with an Int display value, as one sealed subtype for each Zebra
 * SDK enum: trigger press, batch mode, start trigger, stop trigger and beeper volume.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.model

import com.zebra.rfid.api3.BATCH_MODE
import com.zebra.rfid.api3.BEEPER_VOLUME
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE
import com.zebra.rfid.api3.START_TRIGGER_TYPE
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE

/**
 * Each subtype passes its displayText up as displayName, and the sealed hierarchy lets a when over
 * these models cover every case.
 */
sealed class SettingsUiModel(val displayName : Int) {

    data class TriggerPressTypeModel(val handHeldTriggerType: HANDHELD_TRIGGER_EVENT_TYPE, val displayText : Int) : SettingsUiModel(displayText)
    data class BatchModeModel(val batchMode: BATCH_MODE, val displayText : Int) : SettingsUiModel(displayText)
    data class StartTriggerTypeModel(val startTriggerType: START_TRIGGER_TYPE,val displayText : Int): SettingsUiModel(displayText)
    data class StopTriggerTypeModel(val stopTriggerTypeModel: STOP_TRIGGER_TYPE,val displayText : Int): SettingsUiModel(displayText)
    data class VolumeModeModel(val volumeMode: BEEPER_VOLUME,val displayText : Int) : SettingsUiModel(displayText)
}
