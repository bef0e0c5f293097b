package com.calvodex.remoteplugin.merfidscanner_zebra.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calvodex.remoteplugin.merfidscanner_zebra.model.RFIDReaderDevice

/**
 * Rows are the same reader when their MAC addresses match. When only the connection status
 * changed, the payload is true, which AvailableReaderAdapter takes as "refresh the button only".
 */
val readerDiffCallback = object : DiffUtil.ItemCallback<RFIDReaderDevice>() {

    override fun areItemsTheSame(oldItem: RFIDReaderDevice, newItem: RFIDReaderDevice) =
        oldItem.deviceMacAddress == newItem.deviceMacAddress

    override fun areContentsTheSame(oldItem: RFIDReaderDevice, newItem: RFIDReaderDevice) =
        oldItem == newItem

    override fun getChangePayload(oldItem: RFIDReaderDevice, newItem: RFIDReaderDevice): Any? =
        if (oldItem.copy(connectionStatus = newItem.connectionStatus) == newItem) true else null
}
