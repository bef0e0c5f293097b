package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's handheld trigger events: shared instances, compared by identity. */
public class HANDHELD_TRIGGER_EVENT_TYPE {
    public static final HANDHELD_TRIGGER_EVENT_TYPE HANDHELD_TRIGGER_PRESSED = new HANDHELD_TRIGGER_EVENT_TYPE("HANDHELD_TRIGGER_PRESSED");
    public static final HANDHELD_TRIGGER_EVENT_TYPE HANDHELD_TRIGGER_RELEASED = new HANDHELD_TRIGGER_EVENT_TYPE("HANDHELD_TRIGGER_RELEASED");

    private final String name;

    private HANDHELD_TRIGGER_EVENT_TYPE(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
