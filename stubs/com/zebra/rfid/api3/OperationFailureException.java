package com.zebra.rfid.api3;

import java.util.Date;

/** Replacement (stubs/) for the reader SDK's exception for an operation the reader refused. */
public class OperationFailureException extends Exception {
    private final RFIDResults results;
    private final String vendorMessage;
    private final String timeStamp = new Date().toString();

    /** code and fatal are the caller's; nothing here reads them. */
    public OperationFailureException(int code, RFIDResults results, boolean fatal) {
        this(results, results.toString());
    }

    OperationFailureException(RFIDResults results, String vendorMessage) {
        super(vendorMessage);
        this.results = results;
        this.vendorMessage = vendorMessage;
    }

    public RFIDResults getResults() {
        return results;
    }

    public String getVendorMessage() {
        return vendorMessage;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
