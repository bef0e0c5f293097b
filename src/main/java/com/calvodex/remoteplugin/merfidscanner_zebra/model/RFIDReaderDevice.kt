/*
 * Pairs a Zebra reader device with its connection status and serial number, passing the name, MAC
 * address and reader on to the ReaderDevice constructor.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.model

import com.calvodex.remoteplugin.merfidscanner_zebra.utils.ConnectionStatus
import com.zebra.rfid.api3.RFIDReader
import com.zebra.rfid.api3.ReaderDevice

data class RFIDReaderDevice(
    val connectionStatus: ConnectionStatus,
    val deviceName: String,
    val deviceMacAddress: String,
    val deviceSerialNumber: String,
    val rfidReader : RFIDReader
): ReaderDevice(deviceName, deviceMacAddress, rfidReader)
