package com.zebra.rfid.api3;

/**
 * Replacement (stubs/) for the reader SDK's result codes: those the app and app/lanterix name, plus
 * RFID_READER_NOT_AVAILABLE for a reader that is not paired. Shared instances, compared by identity.
 */
public class RFIDResults extends Constant {
    public static final RFIDResults RFID_API_PARAM_ERROR = new RFIDResults("RFID_API_PARAM_ERROR");
    public static final RFIDResults RFID_API_PARAM_OUT_OF_RANGE = new RFIDResults("RFID_API_PARAM_OUT_OF_RANGE");
    public static final RFIDResults RFID_BATCHMODE_IN_PROGRESS = new RFIDResults("RFID_BATCHMODE_IN_PROGRESS");
    public static final RFIDResults RFID_READER_NOT_AVAILABLE = new RFIDResults("RFID_READER_NOT_AVAILABLE");

    private RFIDResults(String name) {
        super(name);
    }
}
