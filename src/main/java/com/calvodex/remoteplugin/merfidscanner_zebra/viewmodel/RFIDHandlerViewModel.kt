/*
 * Keeps the state of one connected Zebra RFID reader and publishes it to the UI through LiveData:
 * the reader list, connection status, whether inventory is running, battery level and user
 * messages. All reader calls go through ZebraRFIDHandler. A typical run is getAvailableReadersList
 * to build the list, then connect, which marks the list CONNECTING, connects or reconnects, stores
 * the reader, caches its volume, batch and trigger settings and starts inventory. The trigger
 * setters edit the cached triggerInfo in place and write it back, so they do nothing until that
 * cache is filled. The SDK result RFID_BATCHMODE_IN_PROGRESS is treated as "inventory already
 * running" and sets a batch flag that stopInventory and operationHasAborted later read. SDK errors
 * are shown as toast or dialog events rather than thrown.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.calvodex.remoteplugin.merfidscanner_zebra.model.RFIDReaderDevice
import com.calvodex.remoteplugin.merfidscanner_zebra.rfid.ZebraRFIDHandler
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.AppDelegate
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ConnectionStatus
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.DialogMessage
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.Event
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.MessageReporter
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.SingleLiveEvent
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ToastMessage
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ZebraRFIDSDKException
import com.zebra.rfid.api3.BATCH_MODE
import com.zebra.rfid.api3.BEEPER_VOLUME
import com.zebra.rfid.api3.Events
import com.zebra.rfid.api3.HANDHELD_TRIGGER_EVENT_TYPE
import com.zebra.rfid.api3.InvalidUsageException
import com.zebra.rfid.api3.RFIDReader
import com.zebra.rfid.api3.RFIDResults
import com.zebra.rfid.api3.Readers
import com.zebra.rfid.api3.START_TRIGGER_TYPE
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE
import com.zebra.rfid.api3.TriggerInfo
import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.ZAEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RFIDHandlerViewModel: ViewModel() {

    /**
     * Used for the app-side beeper volume and for localized error strings.
     */
    private val appDelegate = AppDelegate.appDelegate

    /**
     * Set by onDeviceConnected and cleared on disconnect or failure. getAvailableReadersList
     * compares its serial number to mark the connected entry.
     */
    var rfidReaderDevice: RFIDReaderDevice? = null

    /**
     * Every reader action goes through this reference, so while it is null those actions are
     * skipped without any error.
     */
    var rfidReader: RFIDReader? = null

    private val zebraHandler: ZebraRFIDHandler = ZebraRFIDHandler()

    /**
     * Holds the batch, volume and trigger settings read in getConfigurationOfReader and updated by
     * the setters below. All three are reset to null when the reader goes away.
     */
    var batchConfigurationMode: BATCH_MODE? = null

    var volumeConfigurationMode: BEEPER_VOLUME? = null

    var triggerInfo: TriggerInfo? = null

    /**
     * Set when the SDK reports RFID_BATCHMODE_IN_PROGRESS. It is cleared by stopInventory,
     * operationHasAborted and onDeviceDisconnectedOrFailed, but not by handleDisconnection.
     */
    private var batchModeInventoryRunning : Boolean = false

    val availableReadersLiveData = MutableLiveData<List<RFIDReaderDevice>>()

    val connectedLiveData = MutableLiveData<Event<ConnectionStatus>>()

    /**
     * Posted true when inventory starts or a batch inventory is found, and false on stop, start
     * failure or disconnect.
     */
    val isInventoryRunning = SingleLiveEvent<Boolean>()

    /**
     * Set to true once batched tags have been requested after a stop or abort. In this class it
     * goes back to false only in onDeviceDisconnectedOrFailed.
     */
    var isGettingTags = false

    /**
     * A non-null value is forwarded with postValue, so it may be assigned from a background
     * thread. A null value is stored but not posted, so observers keep the last level they
     * received.
     */
    var batteryData: Events.BatteryData? = null
        set(value) {
            field = value
            value?.let {
                batteryLevelLiveData.postValue(it)
            }
        }

    val batteryLevelLiveData = MutableLiveData<Events.BatteryData>()

    /**
     * Each message is wrapped in Event and can be a ToastMessage or a DialogMessage depending on
     * the call site.
     */
    val messageHandlerEvent = MutableLiveData<Event<MessageReporter>>()

    /**
     * Rebuilds the list so that only the entry with the connected serial number is CONNECTED. For
     * example, with list [A, B] and B connected, A becomes NOT_CONNECTED and B becomes CONNECTED.
     * A null list yields an empty list.
     */
    private fun onDeviceConnected(device: RFIDReaderDevice) {
        AppticsEvents.addEvent(ZAEvents.Connectivity.Connection_Event)
        val availableList = availableReadersLiveData.value

        rfidReaderDevice = device
        rfidReader = device.rfidReader

        connectedLiveData.postValue(Event(ConnectionStatus.CONNECTED))

        val reconstructedList = availableList?.map {
            if (it.deviceSerialNumber == device.deviceSerialNumber) {
                it.copy(connectionStatus = ConnectionStatus.CONNECTED)
            } else {
                it.copy(connectionStatus = ConnectionStatus.NOT_CONNECTED)
            }
        } ?: emptyList()

        availableReadersLiveData.postValue(reconstructedList)
    }

    /**
     * Returns the SDK result of requesting batched tags, or false when there is no reader or no
     * Actions object.
     */
    private fun getBatchModeTags(): Boolean {
        return rfidReader?.Actions?.getBatchedTags() ?: false
    }

    /**
     * Resets all connection and inventory state, including the batch flag and isGettingTags,
     * before posting the given status and marking every reader NOT_CONNECTED.
     */
    private fun onDeviceDisconnectedOrFailed(status: ConnectionStatus) {
        rfidReaderDevice = null
        rfidReader = null
        batchConfigurationMode = null
        volumeConfigurationMode = null
        triggerInfo = null
        batchModeInventoryRunning = false
        isInventoryRunning.postValue(false)
        isGettingTags = false

        connectedLiveData.postValue(Event(status))

        val availableList = availableReadersLiveData.value

        val reconstructedList = availableList?.map {
            it.copy(connectionStatus = ConnectionStatus.NOT_CONNECTED)
        } ?: emptyList()

        availableReadersLiveData.postValue(reconstructedList)
    }

    /**
     * Runs only when a batch inventory was flagged. It posts false only if observers currently see
     * true, then clears the flag and requests the batched tags so they are not lost.
     */
    private fun operationHasAborted() {
        if (batchModeInventoryRunning) {
            if (isInventoryRunning.value == true)
                isInventoryRunning.postValue(false)
            batchModeInventoryRunning = false
            isGettingTags = true
            rfidReader?.Actions?.getBatchedTags()
        }
    }

    /**
     * Reads settings only when the handler confirms the reader is connected. A QUIET reader volume
     * sets the app-side volume to MEDIUM's value, and a null volume falls back to 1.
     */
    private fun getConfigurationOfReader() {
        rfidReader?.let { reader ->
            if (zebraHandler.isReaderConnected(reader)) {
                volumeConfigurationMode = zebraHandler.getVolumeMode(reader)
                if (volumeConfigurationMode == BEEPER_VOLUME.QUIET_BEEP)
                    appDelegate.setBeeperVolumeMode(BEEPER_VOLUME.MEDIUM_BEEP.value)
                else
                    appDelegate.setBeeperVolumeMode(volumeConfigurationMode?.value?:1)
                batchConfigurationMode = zebraHandler.getBatchMode(reader)
                triggerInfo = zebraHandler.getTriggerInfo(reader)
            }
        }
    }

    /**
     * Maps a UI index to a volume: 0 is HIGH, 1 is MEDIUM, 2 is LOW, and any other value such as 3
     * or -1 is QUIET.
     */
    fun getBeeperMode(mode: Int): BEEPER_VOLUME {
        return when (mode) {
            0 -> BEEPER_VOLUME.HIGH_BEEP
            1 -> BEEPER_VOLUME.MEDIUM_BEEP
            2 -> BEEPER_VOLUME.LOW_BEEP
            else -> BEEPER_VOLUME.QUIET_BEEP
        }
    }

    /**
     * Posts DISCONNECTED before clearing the fields. Unlike onDeviceDisconnectedOrFailed, it
     * leaves the batch flag, isInventoryRunning and isGettingTags as they are.
     */
    fun handleDisconnection() {
        connectedLiveData.postValue(Event(ConnectionStatus.DISCONNECTED))
        rfidReaderDevice = null
        rfidReader = null
        batchConfigurationMode = null
        volumeConfigurationMode = null
        triggerInfo = null
        val availableList = availableReadersLiveData.value

        val reconstructedList = availableList?.map {
            it.copy(connectionStatus = ConnectionStatus.NOT_CONNECTED)
        } ?: emptyList()

        availableReadersLiveData.postValue(reconstructedList)
    }

    fun isReaderConnected(): Boolean {
        return rfidReader?.let { reader ->
            zebraHandler.isReaderConnected(reader)
        } ?: false
    }

    /**
     * On success the mode is cached. If the reader is busy with a batch inventory, the mode is
     * still cached, the batch flag is set, and the error message is shown as a toast.
     */
    fun setBatchMode(mode: BATCH_MODE) {
        try {
            rfidReader?.let { reader ->
                zebraHandler.setBatchMode(reader, mode)
                batchConfigurationMode = mode
            }
        } catch (ex: ZebraRFIDSDKException) {
            // The reader is already running a batch-mode inventory
            if (ex.rfidResults == RFIDResults.RFID_BATCHMODE_IN_PROGRESS) {
                batchConfigurationMode = mode
                batchModeInventoryRunning = true
                AppticsEvents.addEvent(ZAEvents.Inventory_Handling.Batch_Mode)
            }
            messageHandlerEvent.postValue(Event(ToastMessage(ex.errorMessage)))
        }
    }

    /**
     * Changes only the handheld event that starts reading and sends the whole cached triggerInfo
     * back to the reader. It does nothing while either the reader or triggerInfo is null.
     */
    fun setStartPressTypeEvent(triggerPressTYPE: HANDHELD_TRIGGER_EVENT_TYPE) {
        try {
            rfidReader?.let { reader ->
                triggerInfo?.let { triggerInfo ->
                    triggerInfo.StartTrigger.Handheld.setHandheldTriggerEvent(triggerPressTYPE)
                    zebraHandler.setTriggerInfo(reader, triggerInfo)
                }
            }
        }
        catch (ex: ZebraRFIDSDKException) {
            messageHandlerEvent.postValue(Event(ToastMessage(ex.errorMessage)))
        }
    }

    /**
     * Choosing the handheld start type also forces the start event to HANDHELD_TRIGGER_PRESSED, so
     * the trigger never ends up without a press event.
     */
    fun setStartTriggerType(startTriggerType: START_TRIGGER_TYPE) {
        try {
            rfidReader?.let { reader ->
                triggerInfo?.let { triggerInfo ->
                    triggerInfo.StartTrigger.setTriggerType(startTriggerType)
                    if (startTriggerType == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
                        triggerInfo.StartTrigger.Handheld.setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED)
                    }
                    zebraHandler.setTriggerInfo(reader, triggerInfo)
                }
            }
        } catch (ex: ZebraRFIDSDKException) {
            messageHandlerEvent.postValue(Event(ToastMessage(ex.errorMessage)))
        }
    }

    /**
     * Same pattern as the start event setter, but applied to the stop trigger's handheld event.
     */
    fun setStopPressTypeEvent(triggerPressTYPE: HANDHELD_TRIGGER_EVENT_TYPE) {
        try {
            rfidReader?.let { reader ->
                triggerInfo?.let { triggerInfo ->
                    triggerInfo.StopTrigger.Handheld.setHandheldTriggerEvent(triggerPressTYPE)
                    zebraHandler.setTriggerInfo(reader, triggerInfo)
                }
            }
        }
        catch (ex: ZebraRFIDSDKException) {
            messageHandlerEvent.postValue(Event(ToastMessage(ex.errorMessage)))
        }
    }

    /**
     * Only "stopTagObservation" and "stopNAttempts" change a value. Any other key still writes
     * triggerInfo back to the reader unchanged.
     */
    fun setStopTriggerModeSettings(settingsKey: String, settingsValue: Short) {
        try {
            rfidReader?.let { reader ->
                triggerInfo?.let { triggerInfo ->
                    when (settingsKey) {
                        "stopTagObservation" -> {
                            triggerInfo.StopTrigger.TagObservation.setN(settingsValue)
                        }

                        "stopNAttempts" -> {
                            triggerInfo.StopTrigger.NumAttempts.setN(settingsValue)
                        }
                    }
                    zebraHandler.setTriggerInfo(reader, triggerInfo)
                }
            }
        } catch (ex: ZebraRFIDSDKException) {
            messageHandlerEvent.postValue(Event(ToastMessage(ex.errorMessage)))
        }
    }

    /**
     * Choosing handheld-with-timeout as the stop type sets the stop event to
     * HANDHELD_TRIGGER_PRESSED before the settings are written back.
     */
    fun setStopTriggerType(stopTriggerType: STOP_TRIGGER_TYPE) {
        try {
            rfidReader?.let { reader ->
                triggerInfo?.let { triggerInfo ->
                    triggerInfo.StopTrigger.setTriggerType(stopTriggerType)
                    if (stopTriggerType == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT) {
                        triggerInfo.StopTrigger.Handheld.setHandheldTriggerEvent(
                            HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED
                        )
                    }
                    zebraHandler.setTriggerInfo(reader, triggerInfo)
                }
            }
        } catch (ex: ZebraRFIDSDKException) {
            messageHandlerEvent.postValue(Event(ToastMessage(ex.errorMessage)))
        }
    }

    /**
     * The settingsKey chooses which timeout or period receives settingsValue. An unknown key
     * leaves triggerInfo unchanged but still writes it to the reader.
     */
    fun setTriggerModeTimeoutSettings(settingsKey: String, settingsValue: Int) {
        try {
            rfidReader?.let { reader ->
                triggerInfo?.let { triggerInfo ->
                    when (settingsKey) {
                        "stopHandheldTimeout" -> {
                            triggerInfo.StopTrigger.Handheld.setHandheldTriggerTimeout(
                                settingsValue
                            )
                        }

                        "stopDurationTimeout" -> {
                            triggerInfo.StopTrigger.setDurationMilliSeconds(settingsValue)
                        }

                        "stopNAttemptTimeout" -> {
                            triggerInfo.StopTrigger.NumAttempts.setTimeout(settingsValue)
                        }

                        "stopTagTimeout" -> {
                            triggerInfo.StopTrigger.TagObservation.setTimeout(settingsValue)
                        }

                        "startPeriodicTimeout" -> {
                            triggerInfo.StartTrigger.Periodic.setPeriod(settingsValue)
                        }
                    }
                    zebraHandler.setTriggerInfo(reader, triggerInfo)
                }
            }
        } catch (ex: ZebraRFIDSDKException) {
            messageHandlerEvent.postValue(Event(ToastMessage(ex.errorMessage)))
        }
    }

    /**
     * Reads the volume back from the reader instead of caching the requested value. If the reader
     * reports QUIET, the app-side volume is left at its previous setting.
     */
    fun setVolumeMode(mode: Int) {
        try {
            rfidReader?.let { reader ->
                zebraHandler.setBeeperVolume(reader, getBeeperMode(mode))
                volumeConfigurationMode = zebraHandler.getVolumeMode(reader)
                if (volumeConfigurationMode != BEEPER_VOLUME.QUIET_BEEP)
                    appDelegate.setBeeperVolumeMode(volumeConfigurationMode?.value?:1)
            }
        } catch (ex: ZebraRFIDSDKException) {
            messageHandlerEvent.postValue(Event(ToastMessage(ex.errorMessage)))
        }
    }

    /**
     * The disconnect runs on its own IO scope because viewModelScope is cancelled when the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        rfidReader?.let {
            disconnectReader()
        }
    }

    /**
     * Order matters here: the list is marked CONNECTING before the blocking connect, and
     * configuration must be read before inventory starts so that triggerInfo is available.
     */
    fun connect(device: RFIDReaderDevice) {
        viewModelScope.launch {
            try {
                val availableList = availableReadersLiveData.value

                val reconstructedList = availableList?.map {
                    it.copy(connectionStatus = ConnectionStatus.CONNECTING)
                } ?: emptyList()

                availableReadersLiveData.postValue(reconstructedList)
                connectedLiveData.postValue(Event(ConnectionStatus.CONNECTING))

                // A reader the handler already reports as connected is reconnected instead of
                // connected again.
                val connectionSuccess = if (!zebraHandler.isReaderConnected(device.rfidReader))
                    zebraHandler.connect(device.rfidReader)
                else
                    zebraHandler.reconnect(device.rfidReader)

                if (connectionSuccess) {
                    onDeviceConnected(device)
                    getConfigurationOfReader()
                    startInventory()
                } else {
                    onDeviceDisconnectedOrFailed(ConnectionStatus.CONNECTION_FAILED)
                    AppticsEvents.addEvent(ZAEvents.Connectivity.Connection_Failed)
                }
            } catch (ex: ZebraRFIDSDKException) {
                // A batch-mode inventory already running on the reader still counts as connected
                if (ex.rfidResults == RFIDResults.RFID_BATCHMODE_IN_PROGRESS) {
                    // In this path getConfigurationOfReader is not called, so triggerInfo stays
                    // null and the trigger setters do nothing until stopInventory reads the
                    // configuration.
                    isInventoryRunning.postValue(true)
                    batchModeInventoryRunning = true
                    onDeviceConnected(device)
                    AppticsEvents.addEvent(ZAEvents.Inventory_Handling.Batch_Mode)
                } else {
                    // Any other SDK error shows a generic failure toast and resets all state
                    // through onDeviceDisconnectedOrFailed.
                    messageHandlerEvent.postValue(
                        Event(
                            ToastMessage(
                                appDelegate.getString(R.string.device_connection_failed)
                            )
                        )
                    )
                    onDeviceDisconnectedOrFailed(ConnectionStatus.CONNECTION_FAILED)
                    AppticsEvents.addEvent(ZAEvents.Connectivity.Connection_Failed)
                }
            }
        }
    }

    /**
     * State is cleared only if the handler reports a successful disconnect. If the reader is not
     * connected, or disconnect returns false, nothing changes and nothing is posted.
     */
    fun disconnectReader() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                rfidReader?.let { reader ->
                    if (zebraHandler.isReaderConnected(reader)) {
                        val disconnected = zebraHandler.disconnect(reader)
                        if (disconnected) {
                            onDeviceDisconnectedOrFailed(ConnectionStatus.DISCONNECTED)
                            AppticsEvents.addEvent(ZAEvents.Connectivity.Disconnection_Event)
                        }
                    }
                }
            } catch (ex: ZebraRFIDSDKException) {
                messageHandlerEvent.postValue(
                    Event(
                        ToastMessage(
                            appDelegate.getString(R.string.device_disconnection_failed)
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds the list from the handler's readers, marking as CONNECTED the one whose serial number
     * matches the current device.
     */
    fun getAvailableReadersList(readers: Readers, force: Boolean = false) {
        viewModelScope.launch {
            try {
                val availableList = ArrayList<RFIDReaderDevice>()
                zebraHandler.getAvailableReaders(readers).forEach {
                    // Status is matched by serial number, as in onDeviceConnected.
                    val status = if (it.serialNumber == rfidReaderDevice?.deviceSerialNumber)
                        ConnectionStatus.CONNECTED
                    else
                        ConnectionStatus.NOT_CONNECTED
                    availableList.add(
                        RFIDReaderDevice(
                            status,
                            it.name,
                            it.address,
                            it.serialNumber,
                            it.rfidReader
                        )
                    )
                }

                // Only publish when the set of readers changed, unless forced or nothing was published yet
                val currentList = availableReadersLiveData.value ?: emptyList()
                // The comparison uses MAC addresses in list order. The same readers in a different
                // order count as a change, while a status-only change with the same addresses is
                // published only when force is true or no list exists yet.
                val currentListMac = currentList.map { it.deviceMacAddress }
                val newListMac = availableList.map { it.deviceMacAddress }

                when {
                    currentListMac != newListMac -> {
                        if (availableList.size > 1)
                            AppticsEvents.addEvent(ZAEvents.Connectivity.Multiple_Readers_Available)
                        availableReadersLiveData.postValue(availableList.toList())
                    }
                    force || availableReadersLiveData.value == null -> {
                        availableReadersLiveData.postValue(availableList)
                    }
                }

            } catch (ex: ZebraRFIDSDKException) {
                // On failure the list is emptied and the error is shown as a dialog rather than a
                // toast.
                availableReadersLiveData.postValue(emptyList())
                messageHandlerEvent.postValue(Event(DialogMessage(ex.errorMessage)))
            }
        }
    }

    /**
     * Disconnects only if a reader is connected. It does not clear the cached fields or post a
     * status itself.
     */
    fun onBluetoothTurnedOff() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (!isReaderConnected())
                    return@launch
                rfidReader?.let { reader ->
                    zebraHandler.disconnect(reader)
                }
            } catch (ex: ZebraRFIDSDKException) {
                messageHandlerEvent.postValue(
                    Event(
                        ToastMessage(
                            appDelegate.getString(R.string.device_disconnection_failed)
                        )
                    )
                )
            }
        }
    }

    /**
     * Clears the tags held in the reader's SDK buffer, or does nothing when there is no reader.
     */
    fun purgeTags() {
        rfidReader?.Actions?.purgeTags()
    }

    /**
     * Buffered tags are purged right after the start call, so tags left over from before are
     * discarded.
     */
    fun startInventory() {
        viewModelScope.launch {
            try {
                rfidReader?.let { reader ->
                    zebraHandler.startInventory(reader)
                    purgeTags()
                    isInventoryRunning.postValue(true)
                }
            } catch (ex: ZebraRFIDSDKException) {
                // A batch inventory already in progress counts as running. Other errors post false
                // and show the SDK's vendor message.
                if (ex.rfidResults == RFIDResults.RFID_BATCHMODE_IN_PROGRESS) {
                    isInventoryRunning.postValue(true)
                    batchModeInventoryRunning = true
                    AppticsEvents.addEvent(ZAEvents.Inventory_Handling.Batch_Mode)
                } else {
                    isInventoryRunning.postValue(false)
                    messageHandlerEvent.postValue(Event(ToastMessage(ex.vendorMessage)))
                }
            }
        }
    }

    /**
     * After a batch inventory, the batched tags are fetched and the configuration is re-read,
     * which also fills triggerInfo when connect took the batch path.
     */
    fun stopInventory() {
        viewModelScope.launch {
            try {
                rfidReader?.let { reader ->
                    zebraHandler.stopInventory(reader)
                    isInventoryRunning.postValue(false)
                    if (isBatchModeInventoryRunning()) {
                        getBatchModeTags()
                        isGettingTags = true
                        getConfigurationOfReader()
                    }
                    batchModeInventoryRunning = false
                }
            } catch (ex: Exception) {
                // InvalidUsageException only shows its message, or an empty string when it has
                // none. Any other exception is treated as an aborted operation so that pending
                // batched tags are still fetched.
                if (ex is InvalidUsageException) {
                    messageHandlerEvent.postValue(Event(ToastMessage(ex.message ?: "")))
                } else {
                    isInventoryRunning.postValue(false)
                    operationHasAborted()
                }
            }
        }
    }

    /**
     * Exposes the batch flag, which connect, setBatchMode and startInventory set and the stop,
     * abort and disconnect paths clear.
     */
    fun isBatchModeInventoryRunning(): Boolean {
        return batchModeInventoryRunning
    }
}
