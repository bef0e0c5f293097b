package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's status event types: shared instances, compared by identity. */
public class STATUS_EVENT_TYPE {
    public static final STATUS_EVENT_TYPE HANDHELD_TRIGGER_EVENT = new STATUS_EVENT_TYPE("HANDHELD_TRIGGER_EVENT");
    public static final STATUS_EVENT_TYPE BATCH_MODE_EVENT = new STATUS_EVENT_TYPE("BATCH_MODE_EVENT");
    public static final STATUS_EVENT_TYPE INVENTORY_START_EVENT = new STATUS_EVENT_TYPE("INVENTORY_START_EVENT");
    public static final STATUS_EVENT_TYPE INVENTORY_STOP_EVENT = new STATUS_EVENT_TYPE("INVENTORY_STOP_EVENT");
    public static final STATUS_EVENT_TYPE BATTERY_EVENT = new STATUS_EVENT_TYPE("BATTERY_EVENT");
    public static final STATUS_EVENT_TYPE DISCONNECTION_EVENT = new STATUS_EVENT_TYPE("DISCONNECTION_EVENT");
    public static final STATUS_EVENT_TYPE OPERATION_END_SUMMARY_EVENT = new STATUS_EVENT_TYPE("OPERATION_END_SUMMARY_EVENT");

    private final String name;

    private STATUS_EVENT_TYPE(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
