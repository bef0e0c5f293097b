package com.calvodex.remoteplugin.merfidscanner_zebra.adapter

import com.calvodex.remoteplugin.merfidscanner_zebra.model.RFIDReaderDevice

interface ReaderDeviceItemInteraction {
    fun onConnectBtnClicked(readerDevice: RFIDReaderDevice)
    /**
     * Receives only the reader's serial number, not the device object.
     */
    fun onItemClicked(value: String)
}
