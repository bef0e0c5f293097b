package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in (stubs/) for the barcode-scanner SDK's USB CDC scanner, as ReadLoop uses it: the
 * queue the USB side fills (h0), the flag that keeps the read loop going (j0), and readData,
 * which gathers what the loop hands over.
 */
public class USBCDCScanner {
    public static volatile boolean j0;
    public static BlockingQueue<byte[]> h0 = new LinkedBlockingQueue<>();

    public final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public void readData(byte[] data) {
        synchronized (received) {
            received.write(data, 0, data.length);
        }
    }
}
