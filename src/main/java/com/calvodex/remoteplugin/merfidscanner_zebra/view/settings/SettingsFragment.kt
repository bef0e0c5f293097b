/*
 * Runs the settings screen for a Zebra RFID reader: it shows the connected reader's batch, beeper
 * and start/stop trigger settings from a view model shared with the activity, plus the app's usage
 * and crash tracking switches. onAttach requires the host to implement ActivityListener.
 * onViewCreated binds the views, observes connection and message events and starts the Bluetooth
 * permission check. onPermissionGranted fills the device section only while the reader is
 * CONNECTED. Choices made in option sheets come back through onItemClicked and onPressItemClicked,
 * go to the view model, and the rows are then redrawn from its triggerInfo. On disconnect,
 * Bluetooth off, revoked permission or an SDK error, both sections are hidden and an error panel
 * is shown instead.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.navigation.glue.NavigationClickListener
import app.rfid.resume.ClickListener
import app.settings.listeners.CrashReportSwitchListener
import app.settings.listeners.DeviceConnectionNavClickListener
import app.settings.listeners.EventMessageReporter
import app.settings.listeners.FunctionObserver
import app.settings.listeners.PlayStoreClickListener
import app.settings.listeners.PrivacyPolicyNavClickListener
import app.settings.listeners.SettingsActionClickListener
import app.settings.listeners.SettingsFragmentAttachListener
import app.settings.listeners.SettingsNavActionClickListener
import app.settings.listeners.SettingsTriggerClickListener
import app.settings.listeners.StartPressTypeClickListener
import app.settings.listeners.StopTriggerClickListener
import app.settings.listeners.StopTriggerModeClickListener
import app.settings.listeners.StopTriggerTypeClickListener
import app.settings.listeners.TriggerTypeClickListener
import app.settings.listeners.UsageStatsCheckListener
import app.settings.listeners.VolumeModeSwitchListener
import app.ui.handlers.DisconnectOrFeedbackClickListener
import app.ui.handlers.ListenerOrTriggerClickListener
import app.ui.handlers.NavigationOrTriggerClickListener
import app.ui.handlers.ScanOrShareClickListener
import app.ui.handlers.SelectableFunctionObserver
import com.calvodex.remoteplugin.merfidscanner_zebra.BuildConfig
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.activity.ActivityListener
import com.calvodex.remoteplugin.merfidscanner_zebra.adapter.SettingsBottomSheetInteraction
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.FragmentSettingsBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.model.SettingsUiModel
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.BaseFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ConnectionStatus
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Constants
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Event
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.MessageReporter
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ZebraRFIDSDKException
import com.calvodex.remoteplugin.merfidscanner_zebra.viewmodel.RFIDHandlerViewModel
import com.zebra.rfid.api3.BEEPER_VOLUME
import com.zebra.rfid.api3.START_TRIGGER_TYPE
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE
import com.zebra.rfid.api3.StopTrigger
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import com.zoho.apptics.common.AppticsSettings
import com.zoho.apptics.common.AppticsTrackingState

class SettingsFragment : BaseFragment(R.layout.fragment_settings), SettingsBottomSheetInteraction {

    /**
     * Scoped to the activity, so this fragment and the activity's other fragments share one
     * instance and the reader connection outlives this screen.
     */
    val rfidHandlerViewModel: RFIDHandlerViewModel by activityViewModels()

    /**
     * Assigned in onAttach, so it is usable in any later lifecycle callback but not before attach.
     */
    lateinit var activityListener: ActivityListener

    /**
     * Assigned in onViewCreated; reading binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentSettingsBinding

    val binding get() = _binding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails at attach time when the host lacks the interface; the toast explains why,
        // and rethrowing still aborts the attach.
        activityListener = try { context as ActivityListener } catch (e: ClassCastException) {
            showToast("${activity?.javaClass?.simpleName} must implement ActivityListener", Toast.LENGTH_SHORT)
            throw e
        }
    }

    fun onBluetoothStateChange(isEnabled: Boolean) {
        // Turning Bluetooth on does not reconnect; the panel only tells the user to pick a reader
        // again.
        if (isEnabled) {
            showErrorMessage(getString(R.string.connect_device_from_available_readers), R.drawable.ic_rfid_disconnect)
        } else {
            // Reader events are removed before disconnectReader so the activity stops handling
            // callbacks from the reader being torn down; with no reader there is nothing to
            // release.
            if (rfidHandlerViewModel.rfidReader != null) {
                activityListener.removeRFIDEvents()
                rfidHandlerViewModel.disconnectReader()
            }
            showErrorMessage(getString(R.string.bluetooth_enable_desc_and_connect_from_readers), R.drawable.ic_bluetooth_disconnect)
        }
    }

    override fun onItemClicked(settingsUiModel: SettingsUiModel) {
        // Smart casts on the sealed model pick the branch; any other subtype is ignored without
        // updating the UI or the view model.
        if (settingsUiModel is SettingsUiModel.BatchModeModel) {
            AppticsEvents.addEvent(ZAEvents.Settings.BatchModeConfiguration)
            rfidHandlerViewModel.setBatchMode(settingsUiModel.batchMode)
            binding.batchModeConfig.valueTextView.text = getString(Constants.getBatchModeText(settingsUiModel.batchMode))
        } else if (settingsUiModel is SettingsUiModel.VolumeModeModel) {
            AppticsEvents.addEvent(ZAEvents.Settings.VolumeModeConfiguration)
            // The view model receives the enum's value, while the label is looked up from the enum
            // itself.
            rfidHandlerViewModel.setVolumeMode(settingsUiModel.volumeMode.value)
            binding.volumeModeConfig.valueTextView.text = getString(Constants.getBeeperModeText(settingsUiModel.volumeMode))
        } else if (settingsUiModel is SettingsUiModel.StartTriggerTypeModel) {
            AppticsEvents.addEvent(ZAEvents.Settings.StartTriggerConfiguration)
            rfidHandlerViewModel.setStartTriggerType(settingsUiModel.startTriggerType)
            // The trigger rows are redrawn from triggerInfo rather than from the clicked model, so
            // they show whatever the view model actually stored.
            updateStartTriggerUi()
        } else if (settingsUiModel is SettingsUiModel.StopTriggerTypeModel) {
            AppticsEvents.addEvent(ZAEvents.Settings.StopTriggerConfiguration)
            rfidHandlerViewModel.setStopTriggerType(settingsUiModel.stopTriggerTypeModel)
            updateStopTriggerUi()
        }
    }

    override fun onPressItemClicked(
        key: String,
        settingsUiModel: SettingsUiModel.TriggerPressTypeModel
    ) {
        // Only the exact key "startPressType" updates the start trigger; any other key, including
        // a typo, is treated as the stop press type.
        if (key == "startPressType") {
            rfidHandlerViewModel.setStartPressTypeEvent(
                settingsUiModel.handHeldTriggerType)
            binding.startPressTypeConfig.valueTextView.text =
                getString(Constants.getPressModeText(settingsUiModel.handHeldTriggerType))
        } else {
            rfidHandlerViewModel.setStopPressTypeEvent(
                settingsUiModel.handHeldTriggerType)
            binding.stopPressTypeConfig.valueTextView.text =
                getString(Constants.getPressModeText(settingsUiModel.handHeldTriggerType))
        }
    }

    override fun onResume() {
        super.onResume()
        activityListener.showOrHideAssetSection(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every SettingsConfigBottomSheet or SettingConfigDialog that attaches to
        // parentFragmentManager gets this fragment as its listener. This includes ones the manager
        // re-creates itself; the dialog's values go to the view model. The show helpers below never
        // set a listener, so this is the only place it is wired.
        parentFragmentManager.addFragmentOnAttachListener(SettingsFragmentAttachListener(this))

        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentSettingsBinding.bind(view)
        // Every value on this LiveData is expected to be an Event; the cast throws if another type
        // is posted.
        rfidHandlerViewModel.connectedLiveData.observe(viewLifecycleOwner, FunctionObserver {
            // getContentIfNotHandled consumes the event, so a given disconnect shows the error
            // once and is not replayed on re-observation.
            when ((it as Event<*>).getContentIfNotHandled()) {
                ConnectionStatus.DISCONNECTED, ConnectionStatus.CONNECTION_FAILED -> {
                    showErrorMessage(getString(R.string.bluetooth_enable_desc_and_connect_from_readers), R.drawable.ic_bluetooth_disconnect)
                }
                else -> {}
            }
        })
        // Message events are handed to EventMessageReporter built around this fragment, with 0
        // passed to SelectableFunctionObserver.
        rfidHandlerViewModel.messageHandlerEvent.observe(viewLifecycleOwner, SelectableFunctionObserver({ EventMessageReporter(this)(it as Event<MessageReporter>) }, 0))
        // The permission result comes back through the BaseFragment overrides onPermissionGranted
        // or permissionRevokeHandler.
        checkForBluetoothPermission()
        binding.ivBackArrow.setOnClickListener(SettingsTriggerClickListener(this, 0))

    }

    override fun onPermissionGranted() {
        // peekContent reads the status without consuming it, so the connectedLiveData observer can
        // still handle the same event.
        val connectionState = rfidHandlerViewModel.connectedLiveData.value?.peekContent()
        // A null value or any status other than CONNECTED leaves the device section as the layout
        // defines it; the general section below is filled either way.
        if (connectionState == ConnectionStatus.CONNECTED) {
            try {
                initSettingsViews()
            } catch (e: ZebraRFIDSDKException) {
                showErrorMessage("Something went wrong", R.drawable.ic_rfid_disconnect)
            }

        }
        val trackingStateStatus = AppticsSettings.trackingStatus

        // Each switch is on when the stored state includes its kind of tracking: USAGE_AND_CRASH
        // turns both on, ONLY_USAGE only this one, ONLY_CRASH only the crash switch, and any other
        // state neither.
        binding.shareUsageStatisticsSwitch.isChecked =
            (trackingStateStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII ||
                    trackingStateStatus == AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII)

        binding.sendCrashReportSwitch.isChecked =
            trackingStateStatus == AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII ||
                    trackingStateStatus == AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII

        // The listeners are attached after isChecked is set, so on the first call loading the
        // stored state does not write it back through updateTrackingStatus.
        binding.shareUsageStatisticsSwitch.setOnCheckedChangeListener(CrashReportSwitchListener(this))

        binding.sendCrashReportSwitch.setOnCheckedChangeListener(UsageStatsCheckListener(this, 0))

        binding.tvAboutVersion.text = getString(R.string.version, "1.0-alpha02")
        binding.aboutLayout.setOnClickListener(SettingsNavActionClickListener(this, 0))
        binding.shareApp.setOnClickListener(ScanOrShareClickListener(this, 1))
        binding.openSourceLicense.setOnClickListener(SettingsActionClickListener(this, 1))
        binding.privacyPolicy.setOnClickListener(PrivacyPolicyNavClickListener(this, 0))
        binding.rateUs.setOnClickListener(PlayStoreClickListener(this, 0))
        binding.feedback.setOnClickListener(DisconnectOrFeedbackClickListener(this, 1))
    }

    private fun showEventMessage(isEnabled: Boolean) {
        // navigate returns Unit, and also runs its block only after the navigation call has
        // returned; with isEnabled false nothing happens.
        if(isEnabled) {
            findNavController().navigate(R.id.action_settingsFragment_to_homeFragment).also {
                activityListener.hideTabsAfterRFIDDisconnected()
                showToast(getString(R.string.rfid_disconnected), Toast.LENGTH_SHORT)
            }
        }
    }

    override fun permissionRevokeHandler(
        message: String,
        buttonText: String,
        iconRes: Int,
        listener: () -> Unit
    ) {
        // Both settings sections are hidden so that only the error panel remains; the message,
        // buttonText and listener arguments are not read, and fixed strings are shown instead.
        binding.deviceSettingsLayout.visibility = View.GONE
        binding.generalSettingsLayout.visibility = View.GONE

        binding.layoutErrorMessage.root.visibility = View.VISIBLE
        binding.layoutErrorMessage.tvErrorMessage.text =
            getString(R.string.bluetooth_permission_revoked)
        binding.layoutErrorMessage.retryOrLogoutButton.visibility = View.VISIBLE
        binding.layoutErrorMessage.retryOrLogoutButton.text = getString(R.string.go_back)
        binding.layoutErrorMessage.ivErrorIcon.setImageResource(iconRes)
        // The go-back button gets its handler from DeviceConnectionNavClickListener built with
        // mode 0.
        binding.layoutErrorMessage.retryOrLogoutButton.setOnClickListener(
            DeviceConnectionNavClickListener(this, 0)
        )
    }

    private fun initSettingsViews() {
        // Start and stop press rows share one title string; the visible row is chosen later by the
        // trigger type.
        binding.batchModeConfig.titleTextView.text = getString(R.string.batch_mode)
        binding.volumeModeConfig.titleTextView.text = getString(R.string.volume)
        binding.startTriggerTypeConfig.titleTextView.text = getString(R.string.start_trigger_mode)
        binding.stopTriggerTypeConfig.titleTextView.text = getString(R.string.stop_trigger_mode)
        binding.startPressTypeConfig.titleTextView.text = getString(R.string.press_trigger_mode)
        binding.stopPressTypeConfig.titleTextView.text = getString(R.string.press_trigger_mode)
        binding.startPeriodicTimeConfig.titleTextView.text = getString(R.string.trigger_periodic)
        binding.stopTimeOutConfig.titleTextView.text = getString(R.string.timeout)
        binding.stopTagObservationConfig.titleTextView.text = getString(R.string.tag_observation)
        binding.stopNAttemptConfig.titleTextView.text = getString(R.string.n_attempts)

        // Each row's handler is a separate listener object built around this fragment; the numeric
        // argument chooses among that class's modes.
        binding.batchModeConfig.root.setOnClickListener(PrivacyPolicyNavClickListener(this, 1))
        binding.volumeModeConfig.root.setOnClickListener(DeviceConnectionNavClickListener(this, 1))
        binding.startTriggerTypeConfig.root.setOnClickListener(ListenerOrTriggerClickListener(this, 1))
        binding.stopTriggerTypeConfig.root.setOnClickListener(NavigationOrTriggerClickListener(this, 1))
        binding.startPressTypeConfig.root.setOnClickListener(StartPressTypeClickListener(this))
        binding.stopPressTypeConfig.root.setOnClickListener(NavigationClickListener(this, 2))
        binding.startPeriodicTimeConfig.root.setOnClickListener(SettingsNavActionClickListener(this, 1))
        // The two counts are numbers entered in the numeric dialog.
        binding.stopNAttemptConfig.root.setOnClickListener(PlayStoreClickListener(this, 1))
        binding.stopTagObservationConfig.root.setOnClickListener(SettingsTriggerClickListener(this, 1))

        // The switch mirrors whether the reader is audible: any mode other than QUIET_BEEP turns
        // it on.
        binding.beeperSwitch.isChecked =
            rfidHandlerViewModel.volumeConfigurationMode != BEEPER_VOLUME.QUIET_BEEP
        // In quiet mode the whole volume row, its arrow included, is disabled so no volume can be
        // picked while the beeper is off.
        if (rfidHandlerViewModel.volumeConfigurationMode == BEEPER_VOLUME.QUIET_BEEP) {
            binding.volumeModeConfig.root.isEnabled = false
            binding.volumeModeConfig.titleTextView.isEnabled = false
            binding.volumeModeConfig.valueTextView.isEnabled = false
            binding.volumeModeConfig.ivDownField.isEnabled = false
        }
        // Attached after isChecked is set, so initializing the switch does not call setVolumeMode.
        binding.beeperSwitch.setOnCheckedChangeListener(VolumeModeSwitchListener(this))

        appDelegate.getBeeperVolumeMode()
        // The label comes from the volume stored in appDelegate, mapped to a BEEPER_VOLUME by the
        // view model, not from the reader's current mode.
        binding.volumeModeConfig.valueTextView.text = getString(
                Constants.getBeeperModeText(
                    rfidHandlerViewModel.getBeeperMode(
                        appDelegate.getBeeperVolumeMode()
                    )
                )
            )
        // When no batch mode is known, the row keeps the text from its layout.
        rfidHandlerViewModel.batchConfigurationMode?.let {
            binding.batchModeConfig.valueTextView.text = getString(Constants.getBatchModeText(it))
        }
        updateStartTriggerUi()
        updateStopTriggerUi()
        // The four value rows show no drop-down arrow.
        binding.startPeriodicTimeConfig.ivDownField.visibility = View.GONE
        binding.stopTimeOutConfig.ivDownField.visibility = View.GONE
        binding.stopNAttemptConfig.ivDownField.visibility = View.GONE
        binding.stopTagObservationConfig.ivDownField.visibility = View.GONE
        // Set last, so if an SDK call above throws, this section is never shown half-filled and
        // onPermissionGranted shows the error panel instead.
        binding.deviceSettingsLayout.visibility = View.VISIBLE
    }

    fun updateStartTriggerUi() {
        // With no triggerInfo or no StartTrigger, every start row stays as it was.
        rfidHandlerViewModel.triggerInfo?.let { trigger ->
            trigger.StartTrigger?.let {
                binding.startTriggerTypeConfig.valueTextView.text =
                    getString(Constants.getStartModeText(it.triggerType))
                // Only the handheld type shows the press row and only the periodic type shows the
                // period row; immediate hides both, and a type not listed leaves them unchanged.
                when(it.triggerType) {
                    START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD -> {
                        binding.startPressTypeConfig.valueTextView.text = getString(
                            Constants.getPressModeText(it.Handheld.handheldTriggerEvent)
                        )
                        binding.startPressTypeConfig.root.visibility = View.VISIBLE
                        binding.startPeriodicTimeConfig.root.visibility = View.GONE
                    }
                    START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE -> {
                        binding.startPressTypeConfig.root.visibility = View.GONE
                        binding.startPeriodicTimeConfig.root.visibility = View.GONE
                    }
                    START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC -> {
                        // The period is passed as text into the timeout format, so a period of 500
                        // fills its placeholder with "500".
                        binding.startPeriodicTimeConfig.valueTextView.text =
                            resources.getString(R.string.timeout_display_value, it.Periodic.period.toString()
                            )
                        binding.startPressTypeConfig.root.visibility = View.GONE
                        binding.startPeriodicTimeConfig.root.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    // Opens the timeout dialog for the given stop trigger type, prefilled with its current timeout
    fun showStopTimeoutDialog(stopTriggerType: STOP_TRIGGER_TYPE) {
        // Each stop type reads its timeout from a different nested object and has its own dialog
        // key; a type not listed here, such as immediate, leaves key null and opens no dialog.
        var timeout: Int? = null
        var key: String? = null
        if (stopTriggerType == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) {
            timeout = rfidHandlerViewModel.triggerInfo?.StopTrigger?.durationMilliSeconds
            key = "stopDurationTimeout"
        } else if (stopTriggerType == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT) {
            timeout = rfidHandlerViewModel.triggerInfo?.StopTrigger?.TagObservation?.timeout
            key = "stopTagTimeout"
        } else if (stopTriggerType == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT) {
            timeout = rfidHandlerViewModel.triggerInfo?.StopTrigger?.NumAttempts?.timeout
            key = "stopNAttemptTimeout"
        } else if (stopTriggerType == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT) {
            timeout = rfidHandlerViewModel.triggerInfo?.StopTrigger?.Handheld?.handheldTriggerTimeout
            key = "stopHandheldTimeout"
        }
        // A timeout that could not be read, because triggerInfo or its nested object is null,
        // turns into the text "null" through toString on a nullable Int.
        if (key != null) {
            // The title is the stop trigger title and the timeout label joined with a space.
            showSettingConfigDialog(
                key,
                getString(R.string.stop_trigger_mode) + " " + getString(R.string.timeout),
                timeout.toString(),
                getString(R.string.timeout_helper_text)
            )
        }
    }

    fun updateStopTriggerUi() {
        // With no triggerInfo or no StopTrigger, all stop rows keep their current state.
        rfidHandlerViewModel.triggerInfo?.let { trigger ->
            trigger.StopTrigger?.let {
                binding.stopTriggerTypeConfig.valueTextView.text = getString(Constants.getStopModeText(it.triggerType))
                // Each branch sets all four stop rows, so switching type never leaves a row from
                // the previous type visible; a type not listed changes nothing.
                when(it.triggerType) {
                    STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT -> {
                        binding.stopPressTypeConfig.valueTextView.text = getString(Constants.getPressModeText(it.Handheld.handheldTriggerEvent))
                        binding.stopTimeOutConfig.valueTextView.text =
                            resources.getString(R.string.timeout_display_value, it.Handheld.handheldTriggerTimeout.toString())
                        // The timeout row's handler is replaced on every redraw and captures the
                        // current StopTrigger, so a click always acts on the latest trigger
                        // object.
                        binding.stopTimeOutConfig.root.setOnClickListener(
                            StopTriggerTypeClickListener(this, it)
                        )
                        binding.stopPressTypeConfig.root.visibility = View.VISIBLE
                        binding.stopTimeOutConfig.root.visibility = View.VISIBLE
                        binding.stopNAttemptConfig.root.visibility = View.GONE
                        binding.stopTagObservationConfig.root.visibility = View.GONE
                    }
                    // Immediate has no parameters, so every stop row is hidden and the timeout row
                    // keeps its old handler while it is hidden.
                    STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE -> {
                        binding.stopPressTypeConfig.root.visibility = View.GONE
                        binding.stopTimeOutConfig.root.visibility = View.GONE
                        binding.stopNAttemptConfig.root.visibility = View.GONE
                        binding.stopTagObservationConfig.root.visibility = View.GONE
                    }
                    STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION -> {
                        // Duration is displayed from durationMilliSeconds through the same timeout
                        // format as the other timeouts.
                        binding.stopTimeOutConfig.valueTextView.text =
                            resources.getString(R.string.timeout_display_value, it.durationMilliSeconds.toString())
                        binding.stopTimeOutConfig.root.setOnClickListener(StopTriggerModeClickListener(this, it))
                        binding.stopTimeOutConfig.root.visibility = View.VISIBLE
                        binding.stopPressTypeConfig.root.visibility = View.GONE
                        binding.stopNAttemptConfig.root.visibility = View.GONE
                        binding.stopTagObservationConfig.root.visibility = View.GONE
                    }
                    STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT -> {
                        // The tag count is shown as a bare number while the timeout uses the
                        // format; with n 5 and timeout 1000 the rows show "5" and the formatted
                        // "1000".
                        binding.stopTagObservationConfig.valueTextView.text = it.TagObservation.n.toString()
                        binding.stopTimeOutConfig.valueTextView.text =
                            resources.getString(R.string.timeout_display_value, it.TagObservation.timeout.toString())
                        binding.stopTimeOutConfig.root.setOnClickListener(StopTriggerClickListener(this, it, 0))
                        binding.stopTagObservationConfig.root.visibility = View.VISIBLE
                        binding.stopTimeOutConfig.root.visibility = View.VISIBLE
                        binding.stopNAttemptConfig.root.visibility = View.GONE
                        binding.stopPressTypeConfig.root.visibility = View.GONE
                    }
                    STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT -> {
                        binding.stopTimeOutConfig.valueTextView.text =
                            resources.getString(R.string.timeout_display_value, it.NumAttempts.timeout.toString())
                        // Same layout as tag observation, but the count comes from NumAttempts and
                        // is shown in the attempts row.
                        binding.stopNAttemptConfig.valueTextView.text = it.NumAttempts.n.toString()
                        binding.stopTimeOutConfig.root.setOnClickListener(TriggerTypeClickListener(this, it))
                        binding.stopNAttemptConfig.root.visibility = View.VISIBLE
                        binding.stopTimeOutConfig.root.visibility = View.VISIBLE
                        binding.stopTagObservationConfig.root.visibility = View.GONE
                        binding.stopPressTypeConfig.root.visibility = View.GONE
                    }
                }

            }

        }
    }

    fun showSettingsConfigBottomSheet(settingsConfiguration: String) {
        // The key is carried in the fragment arguments, which the fragment manager restores if it
        // recreates the sheet.
        val settingsOptionBottomSheet = SettingsConfigBottomSheet()
        val bundle = Bundle()
        bundle.putString("SettingsConfiguration", settingsConfiguration)
        settingsOptionBottomSheet.arguments = bundle
        // Shown on parentFragmentManager, the manager on which onViewCreated registered the attach
        // listener, so the sheet is reached by that listener.
        settingsOptionBottomSheet.show(parentFragmentManager, "settings_option_bottom_sheet")
    }

    private fun showErrorMessage(errorMessage: String, icon: Int) {
        // Both sections are hidden so that only the error panel shows; this is the shared path for
        // disconnects, Bluetooth off and SDK failures.
        binding.deviceSettingsLayout.visibility = View.GONE
        binding.generalSettingsLayout.visibility = View.GONE

        // The button always reads "go back", whatever the message is.
        val buttonText = getString(R.string.go_back)
        binding.layoutErrorMessage.root.visibility = View.VISIBLE
        binding.layoutErrorMessage.ivErrorIcon.setImageResource(icon)
        binding.layoutErrorMessage.tvErrorMessage.text = errorMessage

        binding.layoutErrorMessage.retryOrLogoutButton.visibility = View.VISIBLE
        binding.layoutErrorMessage.retryOrLogoutButton.text = buttonText

        // The button leads to the reader list.
        binding.layoutErrorMessage.retryOrLogoutButton.setOnClickListener(ClickListener(this, 3))
    }

    fun showSettingConfigDialog(
        key: String,
        title: String,
        currentValue: String,
        helperText: String
    ) {
        // newInstance takes currentValue before title, the reverse of this method's parameter
        // order, so swapping the arguments here would swap the dialog's text.
        val dialog =
            SettingConfigDialog.newInstance(key, currentValue, title, helperText)
        // Like the bottom sheet, the dialog goes on parentFragmentManager, where the attach
        // listener is registered.
        dialog.show(parentFragmentManager, "settings_Config_Dialog")
    }

    fun updateTrackingStatus(
        isEnabledForCrashReport: Boolean,
        isEnabledForUsageTracking: Boolean
    ) {
        // The inverse of the mapping read in onPermissionGranted: crash on and usage off gives
        // ONLY_CRASH_TRACKING, and both off gives NO_TRACKING.
        if (isEnabledForCrashReport && isEnabledForUsageTracking) {
            AppticsSettings.trackingStatus = AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
        } else if (isEnabledForCrashReport) {
            AppticsSettings.trackingStatus = AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
        } else if (isEnabledForUsageTracking) {
            AppticsSettings.trackingStatus = AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
        } else {
            AppticsSettings.trackingStatus = AppticsTrackingState.NO_TRACKING
        }
    }

    /**
     * The new checked value is taken as the usage flag, and the crash flag is read from the crash
     * switch as it is now.
     */
    private fun CrashReportSwitchListener() = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        updateTrackingStatus(
            binding.sendCrashReportSwitch.isChecked,
            isChecked
        )
    }

    /**
     * The reverse of the factory above: the new checked value is the crash flag, and usage is read
     * from the usage statistics switch.
     */
    private fun UsageStatsCheckListener() = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        updateTrackingStatus(
            isChecked,
            binding.shareUsageStatisticsSwitch.isChecked
        )
    }

    private fun ScanOrShareClickListener() = View.OnClickListener {
        // Shares the app's store page link as plain text; the chooser lets the user pick any app
        // that accepts ACTION_SEND.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID
            )
            type = "text/plain"
        }
        startActivity(Intent.createChooser(shareIntent, "Share"))
    }

    /**
     * These factories only move to another destination of this fragment's nav graph.
     */
    private fun SettingsNavActionClickListener() = View.OnClickListener {
        findNavController().navigate(R.id.action_settingsFragment_to_aboutFragment)
    }

    private fun SettingsActionClickListener() = View.OnClickListener {
        findNavController().navigate(R.id.action_settingsFragment_to_openSourceLicenseFragment)
    }

    private fun SettingsTriggerClickListener() = View.OnClickListener {
        // Each bottom sheet factory differs only in the SettingsConfigBottomSheet key it passes,
        // which the sheet receives in its arguments.
        showSettingsConfigBottomSheet(SettingsConfigBottomSheet.STOP_NUM_OF_TAG_KEY)
    }

    private fun StopNAttemptClickListener() = View.OnClickListener {
        showSettingsConfigBottomSheet(SettingsConfigBottomSheet.STOP_NUM_OF_ATTEMPTS_KEY)
    }

    private fun StartPeriodicTimeClickListener() = View.OnClickListener {
        // A missing period gives the text "null" as the current value, the same way as in
        // showStopTimeoutDialog.
        showSettingConfigDialog(
            SettingConfigDialog.START_PERIODIC_TIMEOUT,
            getString(R.string.trigger_periodic),
            rfidHandlerViewModel.triggerInfo?.StartTrigger?.Periodic?.period.toString(),
            getString(R.string.timeout_helper_text)
        )
    }

    private fun NavigationClickListener() = View.OnClickListener {
        showSettingsConfigBottomSheet(SettingsConfigBottomSheet.STOP_PRESS_TYPE_KEY)
    }

    /**
     * The four stop-trigger factories behave the same: each opens the timeout dialog for the type
     * of the StopTrigger it was built with.
     */
    private fun TriggerTypeClickListener(stopTrigger: StopTrigger) = View.OnClickListener {
        showStopTimeoutDialog(stopTrigger.triggerType)
    }

    private fun StopTriggerClickListener(stopTrigger: StopTrigger) = View.OnClickListener {
        showStopTimeoutDialog(stopTrigger.triggerType)
    }

    private fun StopTriggerModeClickListener(stopTrigger: StopTrigger) = View.OnClickListener {
        showStopTimeoutDialog(stopTrigger.triggerType)
    }

    private fun StopTriggerTypeClickListener(stopTrigger: StopTrigger) = View.OnClickListener {
        showStopTimeoutDialog(stopTrigger.triggerType)
    }

    private fun NavigationOrTriggerClickListener() = View.OnClickListener {
        showSettingsConfigBottomSheet(SettingsConfigBottomSheet.STOP_MODE_KEY)
    }

    private fun ListenerOrTriggerClickListener() = View.OnClickListener {
        showSettingsConfigBottomSheet(SettingsConfigBottomSheet.START_MODE_KEY)
    }

    private fun DeviceConnectionNavClickListener() = View.OnClickListener {
        findNavController().navigate(R.id.action_settingsFragment_to_deviceConnectionFragment)
    }

    private fun VolumeModeClickListener() = View.OnClickListener {
        showSettingsConfigBottomSheet(SettingsConfigBottomSheet.VOLUME_MODE_KEY)
    }

    private fun PrivacyPolicyNavClickListener() = View.OnClickListener {
        findNavController().navigate(R.id.action_settingsFragment_to_privacyPolicyFragment)
    }

    private fun BatchModeClickListener() = View.OnClickListener {
        showSettingsConfigBottomSheet(SettingsConfigBottomSheet.BATCH_MODE_KEY)
    }

    private fun DisconnectOrFeedbackClickListener() = View.OnClickListener {
        findNavController().navigate(
            R.id.action_settingsFragment_to_feedbackFragment
        )
    }

    private fun PlayStoreClickListener() = View.OnClickListener {
        // The market scheme opens the store app; NEW_TASK with CLEAR_TASK starts it in its own
        // fresh task, and NO_HISTORY keeps it out of the back stack once the user leaves.
        val uri = Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)
                )
            )
        }
    }

    private fun StartPressTypeClickListener() = View.OnClickListener {
        showSettingsConfigBottomSheet(SettingsConfigBottomSheet.START_PRESS_TYPE_KEY)
    }

    private fun VolumeModeSwitchListener() = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            binding.volumeModeConfig.root.isEnabled = isChecked
            binding.volumeModeConfig.titleTextView.isEnabled = isChecked
            binding.volumeModeConfig.valueTextView.isEnabled = isChecked
            // Turning the switch on restores the volume stored in appDelegate; turning it off
            // passes 0 and labels the row with the quiet text.
            rfidHandlerViewModel.setVolumeMode(if (isChecked) {
                appDelegate.getBeeperVolumeMode()
            } else {
                0
            })
            binding.volumeModeConfig.valueTextView.text = if (isChecked) {
                getString(
                    Constants.getBeeperModeText(
                        rfidHandlerViewModel.getBeeperMode(appDelegate.getBeeperVolumeMode())
                    )
                )
            } else {
                getString(Constants.getBeeperModeText(BEEPER_VOLUME.QUIET_BEEP))
            }
        }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
