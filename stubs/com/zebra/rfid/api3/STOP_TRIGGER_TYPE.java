package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's stop trigger types: shared instances, compared by identity. */
public class STOP_TRIGGER_TYPE {
    public static final STOP_TRIGGER_TYPE STOP_TRIGGER_TYPE_IMMEDIATE = new STOP_TRIGGER_TYPE("STOP_TRIGGER_TYPE_IMMEDIATE");
    public static final STOP_TRIGGER_TYPE STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT = new STOP_TRIGGER_TYPE("STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT");
    public static final STOP_TRIGGER_TYPE STOP_TRIGGER_TYPE_DURATION = new STOP_TRIGGER_TYPE("STOP_TRIGGER_TYPE_DURATION");
    public static final STOP_TRIGGER_TYPE STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT = new STOP_TRIGGER_TYPE("STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT");
    public static final STOP_TRIGGER_TYPE STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT = new STOP_TRIGGER_TYPE("STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT");

    private final String name;

    private STOP_TRIGGER_TYPE(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
