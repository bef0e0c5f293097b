package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's batch mode settings. */
public class BATCH_MODE extends Constant {
    public static final BATCH_MODE DISABLE = new BATCH_MODE("DISABLE");
    public static final BATCH_MODE AUTO = new BATCH_MODE("AUTO");
    public static final BATCH_MODE ENABLE = new BATCH_MODE("ENABLE");

    private BATCH_MODE(String name) {
        super(name);
    }
}
