package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's start trigger types: shared instances, compared by identity. */
public class START_TRIGGER_TYPE {
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_IMMEDIATE = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_IMMEDIATE");
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_HANDHELD = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_HANDHELD");
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_PERIODIC = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_PERIODIC");

    private final String name;

    private START_TRIGGER_TYPE(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
