package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calvodex.remoteplugin.merfidscanner_zebra.activity.BluetoothActionListener

/**
 * Hands the three Bluetooth broadcasts MainActivity registers for to its listener. Only the final
 * adapter states (on, off) are reported, not the turning-on/off ones.
 */
class BluetoothReceiver(private val listener: BluetoothActionListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED ->
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> listener.onBluetoothStateChange(true)
                    BluetoothAdapter.STATE_OFF -> listener.onBluetoothStateChange(false)
                }
            BluetoothDevice.ACTION_ACL_CONNECTED -> listener.onBluetoothConnected()
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> listener.onBluetoothDisconnected()
        }
    }
}
