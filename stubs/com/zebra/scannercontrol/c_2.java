package com.zebra.scannercontrol;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in (stubs/) for the barcode-scanner SDK's USB bulk device, as BulkReaderTask uses it:
 * the image (H) and video (I) bulk-in endpoints, the reassembly counters and streams, and the
 * events a complete image or video frame raises (kept here as the last one received).
 */
public class c_2 {
    public static String b0 = "USBScanner";
    public static ByteArrayOutputStream c0 = new ByteArrayOutputStream();
    public static ByteArrayOutputStream d0 = new ByteArrayOutputStream();

    public int P, N, O, M, Q;
    public boolean L = true, J = true, K = true;
    public UsbDeviceConnection V;
    public UsbEndpoint H, I;

    public String lastEvent;
    public byte[] lastEventData;

    /** Queues a read of the image endpoint into buffer. */
    public static boolean J(c_2 device, ByteBuffer buffer) {
        return queue(device, device.H, buffer);
    }

    /** Queues a read of the video endpoint into buffer. */
    public static boolean M(c_2 device, ByteBuffer buffer) {
        return queue(device, device.I, buffer);
    }

    private static boolean queue(c_2 device, UsbEndpoint endpoint, ByteBuffer buffer) {
        UsbRequest request = new UsbRequest();
        return request.initialize(device.V, endpoint) && request.queue(buffer, buffer.capacity());
    }

    public void imageEvent(byte[] data) {
        event("image", data);
    }

    public void binaryDataEvent(byte[] data) {
        event("binary", data);
    }

    public void P(byte[] data) {
        event("idc", data);
    }

    public void videoEvent(byte[] data) {
        event("video", data);
    }

    private void event(String kind, byte[] data) {
        lastEvent = kind;
        lastEventData = data;
    }

    /** Bulk header helpers. */
    public static final class b_2 {
        /** The total data length a 32-byte bulk header announces: its first four bytes, big-endian. */
        public static int a(byte[] header) {
            return ByteBuffer.wrap(header, 0, 4).getInt();
        }
    }
}
