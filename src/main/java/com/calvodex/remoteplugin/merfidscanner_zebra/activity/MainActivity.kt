/*
 * Hosts the scanning screen: it connects a Zebra RFID reader's events to a horizontal list of
 * scanned tag IDs and passes Bluetooth broadcasts to the current navigation fragment. Tag reads
 * arrive on a worker thread in the anonymous event listener and are posted to the UI thread. There
 * addAsset filters them by length, duplicates and count before appending. onResume attaches the
 * listener and starts a status poll job, and the disconnection paths detach the listener and
 * cancel that job. The tag list is shared with the adapter and kept across recreation through the
 * saved-instance bundle, and an adapter observer mirrors its size in a counter label.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rfid.resume.ClickListener
import app.rfid.resume.ReaderConnectionPoller
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.adapter.ScannedAssetsAdapter
import com.calvodex.remoteplugin.merfidscanner_zebra.databinding.ActivityMainBinding
import com.calvodex.remoteplugin.merfidscanner_zebra.rfid.RFIDEventListener
import com.calvodex.remoteplugin.merfidscanner_zebra.rfid.RFIDEventListenerInterface
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.AppDelegate
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.BluetoothReceiver
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.constructZebraHandlerException
import com.calvodex.remoteplugin.merfidscanner_zebra.view.AssetScanFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.DeviceConnectionFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.view.settings.SettingsFragment
import com.calvodex.remoteplugin.merfidscanner_zebra.viewmodel.RFIDHandlerViewModel
import com.zebra.rfid.api3.Events
import com.zebra.rfid.api3.RFIDReader
import com.zebra.rfid.api3.START_TRIGGER_TYPE
import com.zebra.rfid.api3.TagData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), ActivityListener, ScannedAssetsAdapter.ItemRemoveCallBack, BluetoothActionListener {

    lateinit var binding: ActivityMainBinding
    val viewModel: RFIDHandlerViewModel by viewModels()
    private var statusPollJob: Job? = null
    var snackbar: Snackbar? = null
    private var toast: Toast? = null
    /**
     * Backing list shared by reference with the adapter. Every change must be followed by the
     * matching adapter notify call, which also updates the counter label through the observer set
     * up in onCreate.
     */
    val scannedAssets = arrayListOf<String>()
    private val bluetoothReceiver = BluetoothReceiver(this)
    private val adapter = ScannedAssetsAdapter(scannedAssets, this)
    /**
     * Defaults used until onCreate reads the caller's intent extras. With 50, the list accepts its
     * 50th tag and rejects the 51st.
     */
    private var maxBulkScanLimit = 50
    private var maxCharactersLimit = 100
    /**
     * Listener registered with the reader in addRFIDEvents. tagEventListener is marked as running
     * on a worker thread, so it posts its view work to the UI thread.
     */
    private val rfidEventListener = RFIDEventListener(object : RFIDEventListenerInterface {
        // The reader dropped the link: detach this listener, let the view model reset its state,
        // and stop the status poll.
        override fun disconnectionListener() {
            viewModel.rfidReader?.let(::disconnectReader)
            viewModel.handleDisconnection()
            cancelStatusPoll()
        }

        override fun inventoryListener(inventoryState: Boolean) {
            // Only a stop event that arrives while tags are being collected triggers a purge. The
            // flag is cleared first, so a repeated stop event does not purge twice.
            if (!inventoryState && viewModel.isGettingTags) {
                viewModel.isGettingTags = false
                viewModel.purgeTags()
            }
        }

        override fun operationEndSummaryListener() {
            // Only an inventory begun by an immediate start trigger is stopped here. Other trigger
            // types, or a null trigger, fall through the when unchanged.
            when (viewModel.triggerInfo?.StartTrigger?.triggerType) {
                START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE -> viewModel.stopInventory()
            }
        }

        @WorkerThread
        override fun tagEventListener(tagData: TagData) {
            viewModel.rfidReader?.let {
                // Reads reported after the reader has disconnected are dropped.
                if (it.isConnected) {
                    runOnUiThread { addAsset(tagData.tagID) }
                }
            }
        }

        override fun batteryEventListener(batteryEvent: Events.BatteryData?) {
            // Null battery events are ignored, so the last known value stays in the view model.
            batteryEvent?.let {
                viewModel.batteryData = batteryEvent
            }
        }
    })

    override fun showOrHideAssetSection(show: Boolean) {
        binding.rvScannedItems.isVisible = show
        binding.tvNoOfScannedAssets.isVisible = show
        binding.btnSubmit.isVisible = show
    }

    fun addAsset(tagId: String) {
        // Checks run in this order: length, then duplicate, then capacity. With the default of
        // 100, a 101-character ID shows a toast and a 100-character ID passes. A duplicate
        // arriving when the list is full is ignored silently and shows no limit snackbar.
        if (tagId.length > maxCharactersLimit) {
            // Cancelling the previous toast keeps rapid rejected reads from queueing a backlog of
            // toasts.
            toast?.cancel()
            toast = Toast.makeText(this, getString(R.string.scan_asset_max_length, maxCharactersLimit), Toast.LENGTH_SHORT)
            toast?.show()
            return
        }
        if (scannedAssets.contains(tagId)) return
        if (scannedAssets.size >= maxBulkScanLimit) {
            // While the limit snackbar is still visible, its text is updated instead of a new one
            // being stacked.
            if (snackbar?.isShown == true) {
                snackbar?.setText(getString(R.string.scan_asset_max_limit_msg, maxBulkScanLimit))
            } else {
                snackbar = Snackbar.make(binding.btnSubmit, getString(R.string.scan_asset_max_limit_msg, maxBulkScanLimit), Snackbar.LENGTH_LONG)
                snackbar?.setAnchorView(binding.btnSubmit)
                snackbar?.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE)
                snackbar?.show()
            }
            return
        }
        var vibrator: Vibrator? = null
        // API 31 and later get the vibrator through VibratorManager, and earlier versions use the
        // older service. Either may yield null, in which case the tag is still added without
        // vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibrator = vibratorManager?.defaultVibrator
        } else {
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
        // A 250 ms pulse at default amplitude marks each newly accepted tag.
        vibrator?.vibrate(VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE))

        scannedAssets.add(tagId)
        // The new item sits at index size - 1 after the add, and this notify also triggers the
        // observer that updates the counter.
        adapter.notifyItemInserted(scannedAssets.size - 1)
        binding.rvScannedItems.layoutManager!!.scrollToPosition(adapter.itemCount - 1)
    }

    override fun addRFIDEvents() {
        viewModel.rfidReader?.let {
            try {
                if (viewModel.isReaderConnected()) {
                    it.Events.apply {
                        // Removing before adding keeps repeated onResume calls from registering
                        // the same listener twice.
                        removeEventsListener(rfidEventListener)
                        addEventsListener(rfidEventListener)
                        // Turns on the notifications the listener handles, plus battery, power,
                        // WPA and scan-data events.
                        setTagReadEvent(true)
                        setInventoryStartEvent(true)
                        setInventoryStopEvent(true)
                        setReaderDisconnectEvent(true)
                        setBatchModeEvent(true)
                        setAttachTagDataWithReadEvent(true)
                        setOperationEndSummaryEvent(true)

                        setBatteryEvent(true)
                        setPowerEvent(true)
                        setWPAEvent(true)
                        setScanDataEvent(true)
                    }
                    // Any earlier status job is cancelled, so at most one status poller runs.
                    cancelStatusPoll()
                    statusPollJob = lifecycleScope.launch {
                        ReaderConnectionPoller(this@MainActivity).poll()
                    }
                }
            } catch (invalidUsage: Exception) {
                // Any failure during setup is converted to the handler's error message and shown
                // as a toast.
                Toast.makeText(this, invalidUsage.constructZebraHandlerException().errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun removeRFIDEvents() {
        viewModel.rfidReader?.let {
            disconnectReader(it)
        }
    }

    /**
     * Used both by the disconnection callback and by removeRFIDEvents. The listener is detached
     * only while the view model still reports a connection, but the poll job is cancelled either
     * way.
     */
    fun disconnectReader(rfidReader: RFIDReader) {
        try {
            if (viewModel.isReaderConnected()) {
                rfidReader.Events.removeEventsListener(rfidEventListener)
            }
            cancelStatusPoll()
        } catch (invalidUsage: Exception) {
            Toast.makeText(this, invalidUsage.constructZebraHandlerException().errorMessage, Toast.LENGTH_SHORT).show()
        }
    }

    fun cancelStatusPoll() {
        // Nulling the field after cancelling makes repeated calls harmless and lets addRFIDEvents
        // start a fresh job.
        statusPollJob?.cancel()
        statusPollJob = null
    }

    // Asks the connected reader for its device status; stops the job when no reader is present or the request fails
    internal fun getRFIDDeviceStatus() {
        try {
            if (viewModel.rfidReader != null) {
                viewModel.rfidReader?.Config?.getDeviceStatus(true, true, false)
            } else {
                cancelStatusPoll()
            }
        } catch (e: Exception) {
            // The poll stops on failure as well, so the job does not keep querying a failing
            // reader.
            cancelStatusPoll()
            Toast.makeText(applicationContext, e.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBluetoothConnected() {

    }

    override fun onBluetoothDisconnected() {
        // Bluetooth drops reach here from the broadcast receiver. State is reset only if the view
        // model still considers the reader connected.
        if (viewModel.isReaderConnected()) {
            viewModel.handleDisconnection()
        }
    }

    override fun onBluetoothStateChange(isEnabled: Boolean) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_activity_nav_host_fragment)
        // Only the first child of the nav host is examined. Fragments of any other type never
        // receive the state change.
        val fragment = navHostFragment?.childFragmentManager?.fragments?.get(0)
        if (fragment is DeviceConnectionFragment) {
            fragment.onBluetoothStateChange(isEnabled)
        } else if (fragment is AssetScanFragment) {
            fragment.onBluetoothStateChange(isEnabled)
        } else if (fragment is SettingsFragment) {
            fragment.onBluetoothStateChange(isEnabled)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppDelegate.appDelegate.initializeApptics()
        // The receiver registered here is unregistered in onDestroy, so it stays active for the
        // whole activity lifetime.
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        }
        registerReceiver(bluetoothReceiver, intentFilter)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_activity_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.findNavController()
        navController.setGraph(R.navigation.nav_graph)
        binding.rvScannedItems.isVisible = true
        // Horizontal list: new tags are appended at the end and scrolled into view.
        binding.rvScannedItems.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvScannedItems.adapter = adapter
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Both insert and remove refresh the plural counter from the adapter count. For
                // example, three items select the plural form for 3.
                binding.tvNoOfScannedAssets.text = resources.getQuantityString(R.plurals.scanned_count, adapter.itemCount, adapter.itemCount)
                binding.rvScannedItems.scrollToPosition(adapter.itemCount - 1)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                binding.tvNoOfScannedAssets.text = resources.getQuantityString(R.plurals.scanned_count, adapter.itemCount, adapter.itemCount)
            }
        })

        // Caller-supplied limits override the defaults. Missing extras keep 50 and 100.
        maxBulkScanLimit = intent.getIntExtra("maxBulkScanLimit", 50)
        maxCharactersLimit = intent.getIntExtra("maxCharactersLimit", 100)
        if (savedInstanceState != null) {
            // Restores the tags that onSaveInstanceState stored under the same key.
            savedInstanceState.getStringArrayList("scanned_items")?.let {
                scannedAssets.addAll(it)
            }
            adapter.notifyItemInserted(scannedAssets.size - 1)
        }

        // The caller receives the tags under Constants.INTENT_ZEBRA_ASSET_DATA and "scanned_assets";
        // an empty list is refused with a snackbar.
        binding.btnSubmit.setOnClickListener(ClickListener(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(bluetoothReceiver)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onItemRemoved(tag: String) {
        // addAsset never stores duplicates, so indexOf finds the only copy. An unknown tag is
        // ignored.
        val index = scannedAssets.indexOf(tag)
        if (index > -1) {
            scannedAssets.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    override fun onResume() {
        super.onResume()
        // Listener attachment and the status poll restart on every resume. addRFIDEvents does
        // nothing unless a connected reader is present.
        addRFIDEvents()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is saved under the key that onCreate reads back.
        outState.putStringArrayList("scanned_items", scannedAssets)
    }
}
