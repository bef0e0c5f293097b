package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's batch mode settings: shared instances, compared by identity. */
public class BATCH_MODE {
    public static final BATCH_MODE DISABLE = new BATCH_MODE("DISABLE");
    public static final BATCH_MODE AUTO = new BATCH_MODE("AUTO");
    public static final BATCH_MODE ENABLE = new BATCH_MODE("ENABLE");

    private final String name;

    private BATCH_MODE(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
