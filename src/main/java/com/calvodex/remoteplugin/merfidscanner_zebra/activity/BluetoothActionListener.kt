package com.calvodex.remoteplugin.merfidscanner_zebra.activity

/**
 * Receives what BluetoothReceiver hears: a device link made or dropped, and the adapter turned on
 * or off.
 */
interface BluetoothActionListener {

    fun onBluetoothConnected()

    fun onBluetoothDisconnected()

    fun onBluetoothStateChange(isEnabled: Boolean)
}
