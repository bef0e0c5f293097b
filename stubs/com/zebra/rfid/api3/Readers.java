package com.zebra.rfid.api3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement (stubs/) for the reader SDK's reader discovery over Bluetooth: every device bonded
 * (paired) with the Bluetooth adapter is taken as a reader, the stand-in reader (StandInReader)
 * at its address. Each address keeps one RFIDReader for the life of this object.
 */
public class Readers {
    private final BluetoothAdapter adapter;
    private final Map<String, RFIDReader> readers = new HashMap<>();

    public Readers(Context context, ENUM_TRANSPORT transport) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    /** Empty when the device has no Bluetooth adapter. */
    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() {
        ArrayList<ReaderDevice> list = new ArrayList<>();
        if (adapter == null) return list;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            RFIDReader reader;
            synchronized (readers) {
                reader = readers.computeIfAbsent(device.getAddress(),
                        address -> new RFIDReader(adapter, StandInReader.at(address)));
            }
            list.add(new ReaderDevice(device.getName(), device.getAddress(), reader));
        }
        return list;
    }
}
