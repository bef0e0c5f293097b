package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's transport kinds (only Bluetooth here). */
public class ENUM_TRANSPORT extends Constant {
    public static final ENUM_TRANSPORT BLUETOOTH = new ENUM_TRANSPORT("BLUETOOTH");

    private ENUM_TRANSPORT(String name) {
        super(name);
    }
}
