package com.zebra.rfid.api3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.logging.Level;

/**
 * Replacement (stubs/) for the reader SDK's reader: the connection to one stand-in reader
 * (StandInReader) and its Actions, Config and Events. Connecting needs the reader to be paired
 * with an enabled Bluetooth adapter; otherwise it fails with OperationFailureException
 * (RFID_READER_NOT_AVAILABLE). A reader still running a batch-mode inventory connects but says so
 * with OperationFailureException (RFID_BATCHMODE_IN_PROGRESS).
 */
public class RFIDReader {
    public static final RFIDLogger LOGGER = RFIDLogger.getLogger("RFIDReader");

    private static final int IDLE = 0, CONNECTED = 1, LOST = 2, DISCONNECTED = 3;

    public final Actions Actions = new Actions(this);
    public final Config Config = new Config(this);
    public final Events Events = new Events();
    final StandInReader device;
    private final BluetoothAdapter adapter;
    private volatile int state = IDLE;

    RFIDReader(BluetoothAdapter adapter, StandInReader device) {
        this.adapter = adapter;
        this.device = device;
    }

    public void connect() throws InvalidUsageException, OperationFailureException {
        if (state == CONNECTED) throw new InvalidUsageException(0, "Cannot connect again. Try Reconnect()");
        link();
    }

    public void reconnect() throws InvalidUsageException, OperationFailureException {
        if (state == IDLE) {
            throw new InvalidUsageException(0, "Cannot Reconnect unless connected once. Call Connect().");
        }
        if (state == DISCONNECTED) {
            throw new InvalidUsageException(0, "Cannot Reconnect after calling Disconnect().");
        }
        link();
    }

    public void disconnect() throws InvalidUsageException {
        checkConnected();
        device.detach(this);
        state = DISCONNECTED;
        LOGGER.log(Level.INFO, "disconnected from " + device.address);
    }

    /** Drops the connection, if any, and the listeners; the reader can be connected anew. */
    public void Dispose() {
        if (state == CONNECTED) device.detach(this);
        Events.clear();
        state = IDLE;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    private void link() throws OperationFailureException {
        if (!paired()) {
            if (state == CONNECTED) device.detach(this);
            state = LOST;
            throw new OperationFailureException(RFIDResults.RFID_READER_NOT_AVAILABLE,
                    "Reader " + device.address + " is not paired or Bluetooth is off");
        }
        state = CONNECTED;
        LOGGER.log(Level.INFO, "connected to " + device.address);
        if (device.attach(this)) {
            throw new OperationFailureException(RFIDResults.RFID_BATCHMODE_IN_PROGRESS,
                    "Batch mode inventory in progress");
        }
    }

    private boolean paired() {
        if (adapter == null || !adapter.isEnabled()) return false;
        for (BluetoothDevice bonded : adapter.getBondedDevices()) {
            if (bonded.getAddress().equalsIgnoreCase(device.address)) return true;
        }
        return false;
    }

    /** The stand-in reader lost the link on its side. */
    void lost() {
        state = LOST;
        Events.status(STATUS_EVENT_TYPE.DISCONNECTION_EVENT, null, null);
    }

    void checkConnected() throws InvalidUsageException {
        if (state != CONNECTED) throw new InvalidUsageException(0, "Reader is not connected");
    }
}
