package com.zebra.rfid.api3;

import java.util.Date;

/** Replacement (stubs/) for the reader SDK's exception for a call made in the wrong state. */
public class InvalidUsageException extends Exception {
    private final String info;
    private final String timeStamp = new Date().toString();

    /** code is the caller's error id; nothing here reads it. */
    public InvalidUsageException(int code, String info) {
        super(info);
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public String getVendorMessage() {
        return info;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
