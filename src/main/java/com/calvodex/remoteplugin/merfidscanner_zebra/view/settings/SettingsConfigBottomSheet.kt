/*
 * Shows the options for one reader setting as a pick list in a bottom sheet, with the current
 * value marked, and hands the chosen row to a callback. onCreate reads the "SettingsConfiguration"
 * argument into the fragment's SettingsBottomSheetViewModel. It fills the title, option list and
 * selected text from the current configuration held in the activity-scoped RFIDHandlerViewModel.
 * onViewCreated builds the SettingsAdapter from that state, and row clicks come back through
 * onItemClicked, which forwards them and closes the sheet. setCallBack has to be called before any
 * row is clicked.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.adapter.SettingsAdapter
import com.calvodex.remoteplugin.merfidscanner_zebra.adapter.SettingsBottomSheetInteraction
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.BottomSheetListBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.model.SettingsUiModel
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Constants
import com.calvodex.remoteplugin.merfidscanner_zebra.viewmodel.RFIDHandlerViewModel
import com.calvodex.remoteplugin.merfidscanner_zebra.viewmodel.SettingsBottomSheetViewModel

/**
 * The sheet implements SettingsBottomSheetInteraction itself so it can pass itself to the adapter
 * as the row listener, while the host's listener is kept separately.
 */
class SettingsConfigBottomSheet : BottomSheetDialogFragment(),SettingsBottomSheetInteraction {

    companion object {
        const val TAG = "settings_option_bottom_sheet"

        // Keys of the settings rows, the values of Constants.SettingsOptions. The two counts
        // (STOP_NUM_OF_*) are numbers entered in SettingConfigDialog, not picked from a list.
        const val BATCH_MODE_KEY = Constants.SettingsOptions.SETTINGS_BATCH_MODE
        const val VOLUME_MODE_KEY = Constants.SettingsOptions.SETTINGS_VOLUME_MODE
        const val START_MODE_KEY = Constants.SettingsOptions.SETTINGS_START_TRIGGER
        const val STOP_MODE_KEY = Constants.SettingsOptions.SETTINGS_STOP_TRIGGER
        const val START_PRESS_TYPE_KEY = Constants.SettingsOptions.START_SETTINGS_PRESS_TYPE
        const val STOP_PRESS_TYPE_KEY = Constants.SettingsOptions.STOP_SETTINGS_PRESS_TYPE
        const val STOP_NUM_OF_TAG_KEY = Constants.SettingsOptions.STOP_SETTINGS_TAG_OBSERVATION
        const val STOP_NUM_OF_ATTEMPTS_KEY = Constants.SettingsOptions.STOP_SETTINGS_N_ATTEMPTS
    }

    /**
     * Assigned in onCreateView, so binding can only be read from then on; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: BottomSheetListBinding
    private val binding get() = _binding
    private lateinit var settingsBottomSheetAdapter: SettingsAdapter
    /**
     * Fragment-scoped state: key, title, option list and selected text, filled in onCreate and
     * read in onViewCreated.
     */
    private val settingsViewModel : SettingsBottomSheetViewModel by viewModels()
    /**
     * Shared with the host activity and read here only for the reader's current volume, batch and
     * trigger settings.
     */
    private val rfidViewModel : RFIDHandlerViewModel by activityViewModels()
    /**
     * Assigned only by setCallBack; onItemClicked throws UninitializedPropertyAccessException if
     * it was never set.
     */
    private lateinit var settingsBottomSheetInteraction : SettingsBottomSheetInteraction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog)
        // Without arguments nothing is filled in, so the sheet shows whatever the view model
        // already holds. A key matching none of the branches below leaves the title and list
        // unset.
        if (arguments != null) {
            // The !! throws NullPointerException when the bundle has no "SettingsConfiguration"
            // string.
            settingsViewModel.key =
                requireArguments().getString("SettingsConfiguration")!!
            // The configuration key decides which options are listed and which one is preselected
            when (settingsViewModel.key) {
                "volumeMode" -> {
                    settingsViewModel.title = getString(R.string.volume)
                    settingsViewModel.settingsUiList.addAll(Constants.volumeModeList)
                    // The current mode is mapped to a string resource id and resolved to text. The
                    // !! throws if the reader's volume mode is still null.
                    settingsViewModel.selectedValue = getString(
                        Constants.getBeeperModeText(
                            rfidViewModel.volumeConfigurationMode!!)
                    )
                }
                "startPressType" -> {
                    settingsViewModel.title = getString(R.string.press_trigger_mode)
                    settingsViewModel.settingsUiList.addAll(Constants.handheldPressTypeList)
                    // Same list and title as stopPressType below; only the trigger read differs,
                    // StartTrigger here and StopTrigger there.
                    settingsViewModel.selectedValue = getString(
                        Constants.getPressModeText(
                            rfidViewModel.triggerInfo!!.StartTrigger.Handheld.handheldTriggerEvent)
                    )
                }
                "startTrigger" -> {
                    settingsViewModel.title = getString(R.string.start_trigger_mode)
                    settingsViewModel.settingsUiList.addAll(Constants.startTriggerModeList)
                    settingsViewModel.selectedValue = getString(
                        Constants.getStartModeText(
                            rfidViewModel.triggerInfo!!.StartTrigger.triggerType
                        )
                    )
                }
                "batchMode" -> {
                    settingsViewModel.title = getString(R.string.batch_mode)
                    settingsViewModel.settingsUiList.addAll(Constants.batchModeList)
                    // The !! throws if the batch mode has not been loaded into the view model yet.
                    settingsViewModel.selectedValue = getString(
                        Constants.getBatchModeText(
                            rfidViewModel.batchConfigurationMode!!)
                    )
                }
                "stopPressType" -> {
                    settingsViewModel.title = getString(R.string.press_trigger_mode)
                    settingsViewModel.settingsUiList.addAll(Constants.handheldPressTypeList)
                    settingsViewModel.selectedValue = getString(
                        Constants.getPressModeText(
                            rfidViewModel.triggerInfo!!.StopTrigger.Handheld.handheldTriggerEvent)
                    )
                }
                "stopTrigger" -> {
                    settingsViewModel.title = getString(R.string.stop_trigger_mode)
                    settingsViewModel.settingsUiList.addAll(Constants.stopTriggerModeList)
                    settingsViewModel.selectedValue = getString(
                        Constants.getStopModeText(
                            rfidViewModel.triggerInfo!!.StopTrigger.triggerType
                        )
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        _binding = BottomSheetListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onItemClicked(settingsUiModel: SettingsUiModel) {
        // Only press-type rows are forwarded with the key, because startPressType and
        // stopPressType show the same handheldPressTypeList. The receiver can tell which trigger
        // to change only from the key.
        if (settingsUiModel is SettingsUiModel.TriggerPressTypeModel) {
            settingsBottomSheetInteraction.onPressItemClicked(settingsViewModel.key,settingsUiModel)
        }else{
            settingsBottomSheetInteraction.onItemClicked(settingsUiModel)
        }
        // Runs after forwarding, so a single pick both reports the choice and closes the sheet.
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here because onCreate has already filled the view model. Passing this makes
        // adapter clicks arrive in onItemClicked above.
        settingsBottomSheetAdapter =
            SettingsAdapter(settingsViewModel.selectedValue, settingsViewModel.settingsUiList, this)
        val layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvPickList.layoutManager = layoutManager
        binding.rvPickList.adapter = settingsBottomSheetAdapter
        binding.tvBottomsheetTitle.text = settingsViewModel.title
    }

    /**
     * Left empty because this sheet only sends press-type picks to its callback and never receives
     * them.
     */
    override fun onPressItemClicked(key: String, settingsUiModel: SettingsUiModel.TriggerPressTypeModel) {
    }

    /**
     * The host calls this after creating the sheet; the listener is not saved in arguments, so a
     * recreated sheet has none until this is called again.
     */
    fun setCallBack(interaction: SettingsBottomSheetInteraction) {
        settingsBottomSheetInteraction = interaction
    }
}
