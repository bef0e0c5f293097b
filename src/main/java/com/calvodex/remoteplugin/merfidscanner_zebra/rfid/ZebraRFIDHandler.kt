/*
 * Wraps calls on a Zebra RFIDReader so that most of them either return a plain result or rethrow
 * any exception as the value built by constructZebraHandlerException. Connecting, disconnecting,
 * disposing, listing readers and starting or stopping inventory are suspend functions that switch
 * to Dispatchers.IO. The configuration getters and setters run on the caller's thread. The handler
 * keeps no state of its own: every method takes the reader or Readers object, so the caller owns
 * the order of calls, such as connecting before starting inventory.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.rfid

import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ZebraRFIDSDKException
import com.calvodex.remoteplugin.merfidscanner_zebra.utils.constructZebraHandlerException
import com.zebra.rfid.api3.BATCH_MODE
import com.zebra.rfid.api3.BEEPER_VOLUME
import com.zebra.rfid.api3.RFIDReader
import com.zebra.rfid.api3.ReaderDevice
import com.zebra.rfid.api3.Readers
import com.zebra.rfid.api3.TriggerInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZebraRFIDHandler {

    suspend fun connect(reader: RFIDReader): Boolean = withContext(Dispatchers.IO) {
        try {
            reader.connect()
            // The result comes from the reader's own isConnected after connect returns, so a
            // connect that does not throw can still yield false.
            isReaderConnected(reader)
        } catch (e: Exception) {
            throw e.constructZebraHandlerException()
        }
    }

    suspend fun disconnect(reader: RFIDReader): Boolean = withContext(Dispatchers.IO) {
        try {
            reader.disconnect()
            // Returns true whenever disconnect does not throw, so a failure is reported only
            // through the thrown exception.
            true
        } catch (e: Exception) {
            throw e.constructZebraHandlerException()
        }
    }

    suspend fun dispose(reader: RFIDReader) {
        withContext(Dispatchers.IO) {
            try {
                reader.Dispose()
            } catch (e: Exception) {
                throw e.constructZebraHandlerException()
            }
        }
    }

    suspend fun getAvailableReaders(readers: Readers): ArrayList<ReaderDevice> = withContext(Dispatchers.IO) {
        try {
            // A null list from the SDK becomes an empty ArrayList, so callers can iterate the
            // result without a null check.
            if (readers.GetAvailableRFIDReaderList() != null) {
                readers.GetAvailableRFIDReaderList()
            } else {
                ArrayList<ReaderDevice>()
            }
        } catch (e : Exception) {
            throw e.constructZebraHandlerException()
        }
    }

    /**
     * Reads the isConnected property directly on the caller's thread, and the inventory methods
     * use it as their guard.
     */
    fun isReaderConnected(rfidReader: RFIDReader): Boolean {
        return rfidReader.isConnected
    }

    suspend fun reconnect(reader: RFIDReader): Boolean = withContext(Dispatchers.IO) {
        try {
            reader.reconnect()
            true
        } catch (e : Exception) {
            throw e.constructZebraHandlerException()
        }
    }

    suspend fun startInventory(reader : RFIDReader) {
        withContext(Dispatchers.IO) {
            // When the reader is not connected, this returns without acting or throwing, so the
            // caller gets no sign that inventory did not start.
            if (isReaderConnected(reader)) {
                try {
                    reader.Actions.Inventory.perform()
                } catch (e: Exception) {
                    throw e.constructZebraHandlerException()
                }
            }
        }
    }

    suspend fun stopInventory(reader : RFIDReader) {
        withContext(Dispatchers.IO) {
            if (isReaderConnected(reader)) {
                try {
                    reader.Actions.Inventory.stop()
                } catch (e : Exception) {
                    throw e
                }
            }
        }
    }

    fun getBatchMode(rfidReader: RFIDReader): BATCH_MODE {
        return try {
            rfidReader.Config.getBatchModeConfig()
        } catch (e : Exception){
            throw e.constructZebraHandlerException()
        }
    }

    /**
     * Builds a fresh TriggerInfo and fills only its start and stop triggers from the reader's
     * current config, so every other field keeps its default from TriggerInfo.
     */
    fun getTriggerInfo(rfidReader: RFIDReader): TriggerInfo {
        return try {
            val triggerInfo = TriggerInfo()
            triggerInfo.StartTrigger = rfidReader.Config.getStartTrigger()
            triggerInfo.StopTrigger = rfidReader.Config.getStopTrigger()
            triggerInfo
        } catch (e : Exception){
            throw e.constructZebraHandlerException()
        }
    }

    fun getVolumeMode(rfidReader: RFIDReader): BEEPER_VOLUME {
        return try {
            rfidReader.Config.getBeeperVolume()
        } catch (e : Exception){
            throw e.constructZebraHandlerException()
        }
    }

    @Throws(ZebraRFIDSDKException::class)
    @Synchronized
     fun setBatchMode(rfidReader: RFIDReader, batchMode: BATCH_MODE) {
        try {
            rfidReader.Config.setBatchMode(batchMode)
        } catch (e: Exception) {
            throw e.constructZebraHandlerException()
        }
    }

    @Throws(ZebraRFIDSDKException::class)
    @Synchronized
     fun setBeeperVolume(rfidReader: RFIDReader, beeperVolume: BEEPER_VOLUME) {
        try {
            rfidReader.Config.setBeeperVolume(beeperVolume)
        } catch (e: Exception) {
            throw e.constructZebraHandlerException()
        }
    }

    /**
     * The start trigger is written before the stop trigger, so if the stop write throws, the new
     * start trigger stays applied; true comes back only when both writes succeed.
     */
    @Throws(ZebraRFIDSDKException::class)
     fun setTriggerInfo(rfidReader: RFIDReader, triggerInfo: TriggerInfo): Boolean {
        return try {
            rfidReader.Config.setStartTrigger(triggerInfo.StartTrigger)
            rfidReader.Config.setStopTrigger(triggerInfo.StopTrigger)
            true
        } catch (e: Exception) {
            throw e.constructZebraHandlerException()
        }
    }
}
