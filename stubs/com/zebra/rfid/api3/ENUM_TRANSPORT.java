package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's transport kinds (only Bluetooth here): shared instances, compared by identity. */
public class ENUM_TRANSPORT {
    public static final ENUM_TRANSPORT BLUETOOTH = new ENUM_TRANSPORT("BLUETOOTH");

    private final String name;

    private ENUM_TRANSPORT(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
