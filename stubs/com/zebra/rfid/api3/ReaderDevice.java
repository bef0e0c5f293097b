package com.zebra.rfid.api3;

/**
 * Replacement (stubs/) for the reader SDK's entry in the list of available readers: a paired
 * Bluetooth device and its RFIDReader. The stand-in reader's serial number is its Bluetooth
 * address without the colons.
 */
public class ReaderDevice {
    private final String name;
    private final String address;
    private final String serialNumber;
    private final RFIDReader rfidReader;

    public ReaderDevice(String name, String address, RFIDReader rfidReader) {
        this.name = name;
        this.address = address;
        this.serialNumber = address == null ? null : address.replace(":", "");
        this.rfidReader = rfidReader;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public RFIDReader getRFIDReader() {
        return rfidReader;
    }
}
