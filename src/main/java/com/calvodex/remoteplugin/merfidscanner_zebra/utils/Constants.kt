/*
 * Holds the shared constants and lookups for the Zebra RFID settings screens: the Bluetooth
 * permissions to request, the string keys for preferences and intent extras, and the option lists
 * that pair each reader setting value with its label resource. The get*Text functions map a
 * setting value back to the same label resource its list entry uses, so a stored value shows the
 * label it was picked under. Values that a function does not cover throw InvalidParameterException
 * rather than returning a default label.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import android.Manifest
import android.os.Build
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.model.SettingsUiModel
import com.zebra.rfid.api3.BATCH_MODE
import com.zebra.rfid.api3.BEEPER_VOLUME
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE
import com.zebra.rfid.api3.START_TRIGGER_TYPE
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE
import java.security.InvalidParameterException

object Constants {

    /**
     * Chosen once, when the object is first used: on Android 12 (API 31) and above the runtime
     * BLUETOOTH_CONNECT and BLUETOOTH_SCAN pair is needed, while older releases use the single
     * legacy BLUETOOTH permission.
     */
    val PERMISSIONS_BT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN
    ) else arrayOf(Manifest.permission.BLUETOOTH)

    /**
     * These three are key names, not numeric limits; their values are the strings used to store or
     * pass the limits and items.
     */
    const val MAX_CHARACTERS_LIMIT = "maxCharactersLimit"
    const val MAX_BULK_SCAN_LIMIT = "maxBulkScanLimit"
    const val SCANNED_ITEMS = "scanned_items"

    const val SETTINGS_CONFIG = "SettingsConfiguration"

    /**
     * Key names for each saved setting, kept apart from the option lists below that supply their
     * values.
     */
    object SettingsOptions {
        const val SETTINGS_BATCH_MODE = "batchMode"
        const val SETTINGS_VOLUME_MODE = "volumeMode"
        const val SETTINGS_START_TRIGGER = "startTrigger"
        const val SETTINGS_STOP_TRIGGER = "stopTrigger"
        const val STOP_SETTINGS_HANDHELD_TIMEOUT = "stopHandheldTimeout"
        const val STOP_SETTINGS_DURATION_TIMEOUT = "stopDurationTimeout"
        const val STOP_SETTINGS_TAG_OBSERVATION_TIMEOUT = "stopTagTimeout"
        const val STOP_SETTINGS_TAG_OBSERVATION = "stopTagObservation"
        const val STOP_SETTINGS_N_ATTEMPTS = "stopNAttempts"
        const val STOP_SETTINGS_N_ATTEMPT_TIMEOUT = "stopNAttemptTimeout"
        const val START_SETTINGS_PERIODIC_TIMEOUT = "startPeriodicTimeout"
        const val STOP_SETTINGS_PRESS_TYPE = "stopPressType"
        const val START_SETTINGS_PRESS_TYPE = "startPressType"
    }

    /**
     * Each list is a mutable ArrayList shared by every caller, so any change to it is seen
     * everywhere; entry order is the order the options are offered in.
     */
    val batchModeList = arrayListOf<SettingsUiModel>(
        SettingsUiModel.BatchModeModel(BATCH_MODE.AUTO, R.string.batch_auto),
        SettingsUiModel.BatchModeModel(BATCH_MODE.ENABLE, R.string.batch_enabled),
        SettingsUiModel.BatchModeModel(BATCH_MODE.DISABLE, R.string.batch_disabled)
    )

    /**
     * Offers only high, medium and low, although getBeeperModeText also maps QUIET_BEEP to a
     * label.
     */
    val volumeModeList = arrayListOf<SettingsUiModel>(
        SettingsUiModel.VolumeModeModel(BEEPER_VOLUME.HIGH_BEEP, R.string.volume_high),
        SettingsUiModel.VolumeModeModel(BEEPER_VOLUME.MEDIUM_BEEP, R.string.volume_medium),
        SettingsUiModel.VolumeModeModel(BEEPER_VOLUME.LOW_BEEP, R.string.volume_low)
    )

    val startTriggerModeList = arrayListOf<SettingsUiModel>(
        SettingsUiModel.StartTriggerTypeModel(
            START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE,
            R.string.trigger_immediate
        ),
        SettingsUiModel.StartTriggerTypeModel(
            START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD,
            R.string.trigger_handheld
        ),
        SettingsUiModel.StartTriggerTypeModel(
            START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC,
            R.string.trigger_periodic
        )
    )

    /**
     * The handheld-with-timeout stop type reuses the trigger_handheld label of the handheld start
     * type, so both pickers show the same text for it.
     */
    val stopTriggerModeList = arrayListOf<SettingsUiModel>(
        SettingsUiModel.StopTriggerTypeModel(
            STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE,
            R.string.trigger_immediate
        ),
        SettingsUiModel.StopTriggerTypeModel(
            STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT,
            R.string.trigger_handheld
        ),
        SettingsUiModel.StopTriggerTypeModel(
            STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION,
            R.string.trigger_duration
        ),
        SettingsUiModel.StopTriggerTypeModel(
            STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT,
            R.string.trigger_tag_observation
        ),
        SettingsUiModel.StopTriggerTypeModel(
            STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT,
            R.string.trigger_n_attempts
        )
    )

    val handheldPressTypeList = arrayListOf<SettingsUiModel>(
        SettingsUiModel.TriggerPressTypeModel(
            HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED,
            R.string.press
        ),
        SettingsUiModel.TriggerPressTypeModel(
            HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED,
            R.string.release
        )
    )

    /**
     * Returns a string resource id, not text; the caller resolves it with a Context.
     */
    fun getBatchModeText(batchMode: BATCH_MODE) = when (batchMode) {
        BATCH_MODE.AUTO -> R.string.batch_auto
        BATCH_MODE.ENABLE -> R.string.batch_enabled
        BATCH_MODE.DISABLE -> R.string.batch_disabled
        else -> throw InvalidParameterException()
    }

    /**
     * QUIET_BEEP gets its own label here even though no list entry offers it, so a quiet volume
     * read from the reader still shows text.
     */
    fun getBeeperModeText(beeperVolume: BEEPER_VOLUME) = when (beeperVolume) {
        BEEPER_VOLUME.LOW_BEEP -> R.string.volume_low
        BEEPER_VOLUME.MEDIUM_BEEP -> R.string.volume_medium
        BEEPER_VOLUME.HIGH_BEEP -> R.string.volume_high
        BEEPER_VOLUME.QUIET_BEEP -> R.string.volume_quiet
        else -> throw InvalidParameterException()
    }

    fun getStartModeText(startTriggerType: START_TRIGGER_TYPE) = when (startTriggerType) {
        START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE -> R.string.trigger_immediate
        START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD -> R.string.trigger_handheld
        START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC -> R.string.trigger_periodic
        else -> throw InvalidParameterException()
    }

    /**
     * For example, STOP_TRIGGER_TYPE_DURATION yields R.string.trigger_duration, the same resource
     * its stopTriggerModeList entry holds.
     */
    fun getStopModeText(stopTriggerType: STOP_TRIGGER_TYPE) = when (stopTriggerType) {
        STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE -> R.string.trigger_immediate
        STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT -> R.string.trigger_handheld
        STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION -> R.string.trigger_duration
        STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT -> R.string.trigger_tag_observation
        STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT -> R.string.trigger_n_attempts
        else -> throw InvalidParameterException()
    }

    /**
     * Only the pressed and released events have labels; any other event type throws.
     */
    fun getPressModeText(pressMode: HANDHELD_TRIGGER_EVENT_TYPE) = when (pressMode) {
        HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED -> R.string.press
        HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED -> R.string.release
        else -> throw InvalidParameterException()
    }

    /**
     * Key name for the asset data carried in an intent.
     */
    const val INTENT_ZEBRA_ASSET_DATA = "RFIDAssetData"
}
