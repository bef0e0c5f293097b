/*
 * Runs the RFID asset-scan screen by observing the activity-scoped RFIDHandlerViewModel and
 * switching the layout between the scanner view and an error panel. onViewCreated binds the
 * layout, wires the observers and click listeners, and then calls checkForBluetoothPermission.
 * onPermissionGranted then either asks for Bluetooth to be turned on, shows the connected reader's
 * state, or offers a way back to device connection. Later connection events repeat that choice:
 * CONNECTING disables the scan controls, CONNECTED re-enables them and registers RFID events with
 * the host activity, and DISCONNECTED or CONNECTION_FAILED navigates away. The animation callbacks
 * start or stop inventory through the view model, and updateInventoryStatus and setBatteryLevel
 * keep the status text and the battery indicator current.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.settings.listeners.SettingsTriggerClickListener
import app.ui.handlers.AssetScanBatteryListener
import app.ui.handlers.AssetScanEventReporter
import app.ui.handlers.AssetScanObserver
import app.ui.handlers.AssetScanStateObserver
import app.ui.handlers.AssetScanValueObserver
import app.ui.handlers.DisconnectOrFeedbackClickListener
import app.ui.handlers.InvokeOrFeedbackClickListener
import app.ui.handlers.RfidAnimationToggle
import app.ui.handlers.ScanOrShareClickListener
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.activity.ActivityListener
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.FragmentAssetScanBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.BaseFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ConnectionStatus
import com.calvodex.remoteplugin.merfidscanner_zebra.view.animation.IRFIDAnimationCallBack
import com.calvodex.remoteplugin.merfidscanner_zebra.viewmodel.RFIDHandlerViewModel
import com.zebra.rfid.api3.Events

/**
 * The class implements IRFIDAnimationCallBack so the scan view can call pauseRFIDAnimation and
 * resumeRFIDAnimation after onViewCreated hands it this fragment through callBack.
 */
class AssetScanFragment : BaseFragment(R.layout.fragment_asset_scan), IRFIDAnimationCallBack {

    /**
     * The binding is assigned only in onViewCreated, so any method here that runs before then
     * throws UninitializedPropertyAccessException when it reads binding.
     */
    private lateinit var _binding: FragmentAssetScanBinding
    val binding get() = _binding
    private lateinit var activityListener: ActivityListener
    /**
     * activityViewModels scopes the view model to the host activity, so the reader, connection and
     * inventory state outlive this fragment's view and are shared with the activity's other
     * fragments.
     */
    val viewModel: RFIDHandlerViewModel by activityViewModels()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement ActivityListener. If it does not, a toast names the
            // activity class and the ClassCastException is rethrown, so the attach fails.
            activityListener = context as ActivityListener
        } catch (e: ClassCastException) {
            showToast("${activity?.javaClass?.simpleName} must implement ActivityListener", Toast.LENGTH_SHORT)
            throw e
        }
    }

    /**
     * This function is called when a Bluetooth state change event has been triggered.
     *
     * @param enabled true if Bluetooth is enabled
     */
    fun onBluetoothStateChange(enabled: Boolean) {
        if (enabled) {
            // Reconnecting relies on the device the view model remembers. With no remembered
            // device, the user can only go back and pick a reader.
            if (viewModel.rfidReaderDevice != null) {
                viewModel.connect(viewModel.rfidReaderDevice!!)
            } else {

                showErrorMessage(
                    getString(R.string.connect_device_from_available_readers),
                    getString(R.string.go_back),
                    R.drawable.ic_rfid_disconnect,
                    clickListener = {
                        findNavController().navigate(R.id.action_assetScanFragment_to_deviceConnectionFragment)
                    })
            }
        } else {
            // Events are removed and the view model is told about the switch-off only when a
            // reader object exists, but the Bluetooth prompt below is shown in every case.
            if (viewModel.rfidReader != null) {
                activityListener.removeRFIDEvents()
                viewModel.onBluetoothTurnedOff()
            }
            showErrorMessage(
                getString(R.string.bluetooth_enable_description),
                getString(R.string.turn_on),
                R.drawable.ic_bluetooth_disconnect,
                clickListener = {
                    startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                })
        }
    }


    /**
     * This function is executed when Bluetooth permission is granted by the user.
     * It checks if Bluetooth is enabled and prompts the user to enable it if necessary.
     */
    override fun onPermissionGranted() {
        // The adapter state is read directly each time, so the result reflects Bluetooth as it is
        // when permission is granted.
        if (!appDelegate.bluetoothManager.adapter.isEnabled) {

            showErrorMessage(
                getString(R.string.bluetooth_enable_description),
                getString(R.string.turn_on),
                R.drawable.ic_bluetooth_disconnect,
                clickListener = {
                    startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                })
        } else {
            if (viewModel.isReaderConnected()) {
                binding.tvReaderName.text = viewModel.rfidReaderDevice?.name.toString()

                // A null value counts as not running, so until the first inventory value arrives
                // the scan view shows its paused state and the settings button is activated.
                if (viewModel.isInventoryRunning.value == null || viewModel.isInventoryRunning.value == false) {
                    binding.ivRfidScan.showPausedState()
                    binding.ivBtnSettings.isActivated = true
                } else {
                    binding.ivRfidScan.playRfidAnimation()
                    binding.ivBtnSettings.isActivated = false
                }

                updateInventoryStatus()

            } else {
                showErrorMessage(
                    getString(R.string.connect_device_from_available_readers),
                    getString(R.string.go_back),
                    R.drawable.ic_rfid_disconnect,
                    clickListener = {
                        findNavController().navigate(R.id.action_assetScanFragment_to_deviceConnectionFragment)
                    })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activityListener.showOrHideAssetSection(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentAssetScanBinding.bind(view)

        // Settings are reachable only while inventory is not running; the animation plays or
        // pauses with the inventory state.
        viewModel.isInventoryRunning.observe(viewLifecycleOwner, AssetScanObserver(RfidAnimationToggle(this)))

        // The observer reacts only when getContentIfNotHandled returns non-null content; a null
        // result does nothing.
        viewModel.connectedLiveData.observe(viewLifecycleOwner) {
            val event = it.getContentIfNotHandled()
            if (event != null) {
                when (event) {
                    // Both statuses send the user back to device connection, but only a plain
                    // disconnect shows a toast.
                    ConnectionStatus.DISCONNECTED, ConnectionStatus.CONNECTION_FAILED -> {
                        if (event == ConnectionStatus.DISCONNECTED)
                            showToast(R.string.device_disconnected)
                        findNavController().navigate(R.id.action_assetScanFragment_to_deviceConnectionFragment)
                    }

                    ConnectionStatus.CONNECTED -> {
                        // RFID events are registered before isReaderConnected is checked, so they
                        // are added even when the view updates below are skipped.
                        activityListener.addRFIDEvents()
                        showToast(R.string.device_connected, Toast.LENGTH_SHORT)
                        if (viewModel.isReaderConnected()) {
                            binding.ivRfidScan.setControlsEnabled(true)
                            binding.ivBtnDisconnect.visibility = View.VISIBLE
                            binding.ivBtnSettings.visibility = View.VISIBLE
                            binding.tvReaderName.text =
                                viewModel.rfidReaderDevice?.name.toString()

                            // This check differs from the one in onPermissionGranted because batch
                            // mode also counts. If isInventoryRunning is null or false but
                            // batch-mode inventory is running, the animation still plays and
                            // settings stay deactivated.
                            if ((viewModel.isInventoryRunning.value != null
                                        && viewModel.isInventoryRunning.value != false)
                                || viewModel.isBatchModeInventoryRunning()
                            ) {
                                binding.ivRfidScan.playRfidAnimation()
                                binding.ivBtnSettings.isActivated = false
                            } else {
                                binding.ivRfidScan.showPausedState()
                                binding.ivBtnSettings.isActivated = true
                            }

                            updateInventoryStatus()

                        }

                    }

                    ConnectionStatus.CONNECTING -> {
                        // This branch undoes what showErrorMessage did: it hides the error panel
                        // and shows the scanner views. The disconnect and settings buttons stay
                        // hidden and the controls stay disabled until a CONNECTED event arrives.
                        binding.layoutErrorMessage.root.visibility = View.GONE
                        binding.ivRfidScan.visibility = View.VISIBLE
                        binding.tvReaderName.visibility = View.VISIBLE
                        binding.tvInventoryStatus.visibility = View.VISIBLE
                        binding.ivBtnDisconnect.visibility = View.GONE
                        binding.ivBtnSettings.visibility = View.GONE
                        binding.ivRfidScan.showPausedState()
                        binding.ivBtnSettings.isActivated = false
                        binding.ivRfidScan.setControlsEnabled(false)
                        binding.tvReaderName.text =
                            viewModel.rfidReaderDevice?.name.toString()
                        showToast(R.string.device_reconnecting, Toast.LENGTH_LONG)
                    }

                    else -> {

                    }
                }
            }
        }

        viewModel.messageHandlerEvent.observe(viewLifecycleOwner, AssetScanStateObserver(AssetScanEventReporter(this)))

        viewModel.batteryLevelLiveData.observe(viewLifecycleOwner, AssetScanValueObserver(AssetScanBatteryListener(this)))


        // While inventory is running, the click only shows inventory_in_progress.
        binding.ivBtnSettings.setOnClickListener(SettingsTriggerClickListener(this, 2))
        binding.btnBackArrow.setOnClickListener(ScanOrShareClickListener(this, 0))
        binding.ivBtnDisconnect.setOnClickListener(DisconnectOrFeedbackClickListener(this, 0))
        // Registers this fragment to receive the scan view's pause and resume requests.
        binding.ivRfidScan.callBack(this)


        // This call runs last so the binding and every observer exist before onPermissionGranted
        // may update the views.
        checkForBluetoothPermission()
    }

    override fun pauseRFIDAnimation() {
        // Both animation callbacks disable the controls before they ask for an inventory change.
        // Nothing in this fragment re-enables the controls except a CONNECTED event.
        binding.ivRfidScan.setControlsEnabled(false)
        viewModel.stopInventory()
    }


    /**
     * Shows the permission-revoked panel with the given icon, and its button navigates back to
     * device connection.
     */
    override fun permissionRevokeHandler(
        message: String,
        buttonText: String,
        resourceId: Int,
        listener: () -> Unit
    ) {


        showErrorMessage(
            getString(R.string.bluetooth_permission_revoked),
            getString(R.string.go_back),
            resourceId,
            clickListener = {
                findNavController().navigate(R.id.action_assetScanFragment_to_deviceConnectionFragment)
            })
    }

    override fun resumeRFIDAnimation() {
        binding.ivRfidScan.setControlsEnabled(false)
        viewModel.startInventory()
    }

    fun updateInventoryStatus() {
        // With inventory true and batch mode running, the batch text is shown. With inventory true
        // and no batch mode, the plain running text is shown. A false or null value shows the
        // stopped text. Batch mode alone, with isInventoryRunning not true, still reads as
        // stopped.
        if (viewModel.isInventoryRunning.value == true && viewModel.isBatchModeInventoryRunning()) {
            binding.tvInventoryStatus.text =
                getString(R.string.running_inventory_status_batch_mode)
        } else {
            if (viewModel.isInventoryRunning.value == true) binding.tvInventoryStatus.text =
                getString(R.string.running_inventory_status)
            else binding.tvInventoryStatus.text = getString(R.string.inventory_status_stop)
        }
        // Forces the status back into view, because showErrorMessage may have hidden it.
        binding.tvInventoryStatus.visibility = View.VISIBLE
    }

    fun setBatteryLevel(batteryData: Events.BatteryData) {
        binding.batteryLayout.visibility = View.VISIBLE
        binding.tvPercentage.visibility = View.VISIBLE
        // The level is shown as a whole percentage, so a level of 42 is displayed as "42%".
        binding.tvPercentage.text = "${batteryData.level}%"
        // Levels of 15% or below are shown as low battery
        binding.bgBatteryLevel.isActivated = batteryData.level > 15
        // Drawable levels run from 0 to 10000, so multiplying by 100 maps a percentage onto that
        // range. A battery at 42 becomes level 4200, which is 42% of the drawable's scale.
        binding.bgBatteryLevel.background.level = batteryData.level * 100
        // The charging icon follows the charging flag and is removed from the layout with GONE
        // when the battery is not charging.
        binding.ivCharging.visibility = if (batteryData.charging) View.VISIBLE else View.GONE
    }


    /**
     * Replaces the scanner views with the error panel and sets its message, button text and icon.
     * The battery views are left as they are.
     */
    private fun showErrorMessage(
        message: String,
        clickMessage: String,
        resourceId: Int,
        clickListener: () -> Unit
    ) {
        binding.ivRfidScan.visibility = View.GONE
        binding.tvReaderName.visibility = View.GONE
        binding.tvInventoryStatus.visibility = View.GONE
        binding.ivBtnSettings.visibility = View.GONE
        binding.ivBtnDisconnect.visibility = View.GONE
        binding.layoutErrorMessage.root.visibility = View.VISIBLE
        binding.layoutErrorMessage.tvErrorMessage.text = message
        binding.layoutErrorMessage.retryOrLogoutButton.visibility = View.VISIBLE
        binding.layoutErrorMessage.retryOrLogoutButton.text = clickMessage
        binding.layoutErrorMessage.ivErrorIcon.setImageResource(resourceId)
        // A new listener replaces the previous one on each call, so the button runs only the
        // action from the most recent error shown.
        binding.layoutErrorMessage.retryOrLogoutButton.setOnClickListener(InvokeOrFeedbackClickListener(clickListener, 0))
    }
}
