package app.scanner;

import com.zebra.scannercontrol.a_2;

/**
 * Represents a unit of data received from a scanner.
 */
public final class DataPacket {
    public byte[] data; // Data from scanner
    public a_2 source; // Scanner device that data was received from

    /**
     * Constructs a scanner data packet.
     *
     * @param data   data packet from the scanner
     * @param source The scanner device from which data was received.
     */
    public DataPacket(byte[] data, a_2 source) {
        this.data = data;
        this.source = source;
    }
};
