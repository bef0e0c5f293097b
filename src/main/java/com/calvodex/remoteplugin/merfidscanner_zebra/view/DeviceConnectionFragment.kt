/*
 * Shows the RFID readers found over Bluetooth so the user can connect or disconnect one and open
 * the asset scan for the connected reader. Reader, connection and inventory state live in an
 * activity-scoped RFIDHandlerViewModel, which this fragment fills and observes through LiveData.
 * onAttach must bind the host as ActivityListener first. onViewCreated then sets up the views and
 * observers, and each onResume starts the BaseFragment permission check that ends in
 * onPermissionGranted or permissionRevokeHandler. RFID events are added on the activity once a
 * CONNECTED event arrives, and removed before every disconnect or Bluetooth shutdown.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.glue.NavigationClickListener
import app.rfid.resume.ClickListener
import app.settings.listeners.SettingsNavActionClickListener
import app.ui.handlers.DeviceConnectionChangeObserver
import app.ui.handlers.DeviceConnectionEventReporter
import app.ui.handlers.DeviceConnectionNavigator
import app.ui.handlers.DeviceConnectionStateObserver
import app.ui.handlers.DeviceConnectionUpdateObserver
import app.ui.handlers.DeviceConnectionValueObserver
import app.ui.handlers.ListenerOrTriggerClickListener
import app.ui.handlers.NavigationOrTriggerClickListener
import app.ui.handlers.ReaderListUpdater
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.activity.ActivityListener
import com.calvodex.remoteplugin.merfidscanner_zebra.adapter.AvailableReaderAdapter
import com.calvodex.remoteplugin.merfidscanner_zebra.adapter.ReaderDeviceItemInteraction
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.FragmentDeviceConnectionBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.model.RFIDReaderDevice
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.BaseFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ConnectionStatus
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Event
import com.calvodex.remoteplugin.merfidscanner_zebra.viewmodel.RFIDHandlerViewModel

class DeviceConnectionFragment : BaseFragment(R.layout.fragment_device_connection),
    ReaderDeviceItemInteraction {

    /**
     * Set only in onViewCreated, so reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentDeviceConnectionBinding
    val binding get() = _binding
    lateinit var availableReadersAdapter: AvailableReaderAdapter
    private lateinit var activityListener: ActivityListener
    /**
     * Scoped to the host activity, so the reader list and connection outlive this fragment's view
     * when the user navigates away and back.
     */
    private val viewModel: RFIDHandlerViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ActivityListener fails here: the toast names its class
        // and the exception is rethrown, so the fragment never attaches.
        try {
            activityListener = context as ActivityListener
        } catch (e: ClassCastException) {
            showToast("${activity?.javaClass?.simpleName} must implement ActivityListener", Toast.LENGTH_SHORT)
            throw e
        }
    }

    /**
     * Updates the screen for a Bluetooth on/off change. When Bluetooth comes on, a list that was
     * already loaded is shown again and the last chosen device is reconnected; if no list has
     * loaded yet, one is requested. When it goes off, the error state with a turn-on button is
     * shown.
     */
    fun onBluetoothStateChange(isEnabled: Boolean) {
        if (isEnabled) {
            setupSettingsButton()
            // A null value means no reader list has loaded since the view model was created.
            if (viewModel.availableReadersLiveData.value != null) {
                binding.swipeRefresh.isEnabled = true
                binding.rvAvailableReaders.isVisible = true
                binding.layoutErrorMessage.root.isVisible = false
                if (viewModel.rfidReaderDevice != null) {
                    viewModel.connect(viewModel.rfidReaderDevice!!)
                }
            } else {
                viewModel.getAvailableReadersList(appDelegate.readers)
            }
        } else {
            if (viewModel.rfidReader != null) {
                // The activity's RFID events are removed before the view model tears down the
                // reader, and only when a reader exists.
                activityListener.removeRFIDEvents()
                viewModel.onBluetoothTurnedOff()
            }
            showErrorState(
                getString(R.string.bluetooth_enable_description),
                getString(R.string.turn_on),
                R.drawable.ic_bluetooth_disconnect
            ) {
                // This action string is the value of BluetoothAdapter.ACTION_REQUEST_ENABLE, and
                // it is started without reading any result here.
                startActivity(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentDeviceConnectionBinding.bind(view)
        availableReadersAdapter = AvailableReaderAdapter(this)
        val linearLayoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        binding.rvAvailableReaders.apply {
            adapter = availableReadersAdapter
            layoutManager = linearLayoutManager
        }

        // An empty list shows no_readers_available; the refresh spinner stops with each list.
        viewModel.availableReadersLiveData.observe(viewLifecycleOwner, DeviceConnectionChangeObserver(ReaderListUpdater(this)))

        // getContentIfNotHandled consumes the event, so a CONNECTED status adds RFID events once
        // and is not replayed when the view is created again. Other statuses do nothing here,
        // because event removal happens where disconnects are started.
        viewModel.connectedLiveData.observe(viewLifecycleOwner, DeviceConnectionStateObserver { event ->
            when ((event as Event<*>).getContentIfNotHandled()) {
                ConnectionStatus.CONNECTED -> activityListener.addRFIDEvents()
                else -> {}
            }
        })

        viewModel.messageHandlerEvent.observe(viewLifecycleOwner, DeviceConnectionUpdateObserver(DeviceConnectionEventReporter(this)))

        viewModel.isInventoryRunning.observe(viewLifecycleOwner, DeviceConnectionValueObserver(DeviceConnectionNavigator(this)))

        // Back leaves the app from the reader list, as the system back does.
        binding.ivBackArrow.setOnClickListener(NavigationOrTriggerClickListener(this, 0))

        // Pull-to-refresh asks for the list again and clears the spinner at once instead of
        // waiting for the result.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getAvailableReadersList(appDelegate.readers)
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        activityListener.showOrHideAssetSection(true)
        // May call back into onPermissionGranted or permissionRevokeHandler, so the list reloads
        // on every resume that has permission.
        checkForBluetoothPermission()
    }

    override fun onPermissionGranted() {
        // Bluetooth being switched off at this point leads to the same error state as
        // onBluetoothStateChange(false).
        if (appDelegate.bluetoothManager.adapter.isEnabled) {
            viewModel.getAvailableReadersList(appDelegate.readers)
            setupSettingsButton()
        } else {
            showErrorState(
                getString(R.string.bluetooth_enable_description),
                getString(R.string.turn_on),
                R.drawable.ic_bluetooth_disconnect
            ) {
                startActivity(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"))
            }
        }
    }

    /**
     * Shows the error panel with a button every time, but unlike showErrorState it does not hide
     * the reader list and it always disables pull-to-refresh.
     */
    override fun permissionRevokeHandler(
        message: String,
        buttonText: String,
        icon: Int,
        listener: () -> Unit
    ) {
        super.permissionRevokeHandler(message, buttonText, icon, listener)
        binding.swipeRefresh.isEnabled = false
        binding.ivBackArrow.isVisible = true
        binding.layoutErrorMessage.root.isVisible = true
        binding.layoutErrorMessage.ivErrorIcon.setImageResource(icon)
        binding.layoutErrorMessage.tvErrorMessage.text = message
        binding.layoutErrorMessage.retryOrLogoutButton.isVisible = true
        binding.layoutErrorMessage.retryOrLogoutButton.text = buttonText
        binding.layoutErrorMessage.retryOrLogoutButton.setOnClickListener(ListenerOrTriggerClickListener(listener, 0))
    }

    // The settings button is only active while no inventory is running.
    private fun setupSettingsButton() {
        binding.ivBtnSettings.isVisible = true
        // && binds tighter than ||, so settings are blocked when isInventoryRunning is true or a
        // batch-mode inventory runs. Example: a null value with no batch mode gives the active
        // branch.
        if (viewModel.isInventoryRunning.value != null
            && viewModel.isInventoryRunning.value != false
            || viewModel.isBatchModeInventoryRunning()
        ) {
            binding.ivBtnSettings.isActivated = false
            // This listener replaces the navigation listener set in the other branch and only
            // shows inventory_in_progress.
            binding.ivBtnSettings.setOnClickListener(SettingsNavActionClickListener(this, 2))
        } else {
            binding.ivBtnSettings.isActivated = true
            binding.ivBtnSettings.setOnClickListener(NavigationClickListener(this, 1))
        }
    }

    /**
     * The retry button appears only when both retryText and retryListener are non-null. Otherwise
     * pull-to-refresh is turned back on so the user can retry by swiping.
     */
    fun showErrorState(
        message: String,
        retryText: String?,
        errorIcon: Int,
        retryListener: (() -> Unit)?
    ) {
        with(binding) {
            ivBackArrow.isVisible = true
            rvAvailableReaders.isVisible = false
            layoutErrorMessage.root.isVisible = true
            layoutErrorMessage.tvErrorMessage.text = message
            layoutErrorMessage.ivErrorIcon.setImageResource(errorIcon)
            if (retryText != null && retryListener != null) {
                swipeRefresh.isEnabled = false
                layoutErrorMessage.retryOrLogoutButton.isVisible = true
                layoutErrorMessage.retryOrLogoutButton.text = retryText
                layoutErrorMessage.retryOrLogoutButton.setOnClickListener(ClickListener(retryListener, 1))
            } else {
                swipeRefresh.isEnabled = true
                layoutErrorMessage.retryOrLogoutButton.isVisible = false
            }
        }
    }

    override fun onConnectBtnClicked(readerDevice: RFIDReaderDevice) {
        // peekContent reads the status without consuming it, so the connectedLiveData observer
        // still sees the event.
        val connectionStatus = viewModel.connectedLiveData.value?.peekContent()
        // When a reader is connected, the view model's current reader is disconnected whichever
        // row was tapped; readerDevice is used only to connect.
        if (connectionStatus == ConnectionStatus.CONNECTED) {
            activityListener.removeRFIDEvents()
            viewModel.disconnectReader()
        } else {
            viewModel.connect(readerDevice)
        }
    }

    override fun onItemClicked(serialNumber: String) {
        val connectedDeviceSerial = viewModel.rfidReaderDevice?.deviceSerialNumber
        // A null connected serial never equals the non-null serialNumber, so taps do nothing until
        // a device has been chosen and is still connected.
        if (serialNumber == connectedDeviceSerial && viewModel.isReaderConnected()) {
            findNavController().navigate(R.id.action_deviceConnectionFragment_to_assetScanFragment)
        }
    }
}
