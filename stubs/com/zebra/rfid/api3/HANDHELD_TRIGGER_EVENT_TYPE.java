package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's handheld trigger events. */
public class HANDHELD_TRIGGER_EVENT_TYPE extends Constant {
    public static final HANDHELD_TRIGGER_EVENT_TYPE HANDHELD_TRIGGER_PRESSED = new HANDHELD_TRIGGER_EVENT_TYPE("HANDHELD_TRIGGER_PRESSED");
    public static final HANDHELD_TRIGGER_EVENT_TYPE HANDHELD_TRIGGER_RELEASED = new HANDHELD_TRIGGER_EVENT_TYPE("HANDHELD_TRIGGER_RELEASED");

    private HANDHELD_TRIGGER_EVENT_TYPE(String name) {
        super(name);
    }
}
