/*
 * Only seven types here; the reader SDK's class has more, such as a power event.
 */
package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's status event types. */
public class STATUS_EVENT_TYPE extends Constant {
    public static final STATUS_EVENT_TYPE HANDHELD_TRIGGER_EVENT = new STATUS_EVENT_TYPE("HANDHELD_TRIGGER_EVENT");
    public static final STATUS_EVENT_TYPE BATCH_MODE_EVENT = new STATUS_EVENT_TYPE("BATCH_MODE_EVENT");
    public static final STATUS_EVENT_TYPE INVENTORY_START_EVENT = new STATUS_EVENT_TYPE("INVENTORY_START_EVENT");
    public static final STATUS_EVENT_TYPE INVENTORY_STOP_EVENT = new STATUS_EVENT_TYPE("INVENTORY_STOP_EVENT");
    public static final STATUS_EVENT_TYPE BATTERY_EVENT = new STATUS_EVENT_TYPE("BATTERY_EVENT");
    public static final STATUS_EVENT_TYPE DISCONNECTION_EVENT = new STATUS_EVENT_TYPE("DISCONNECTION_EVENT");
    public static final STATUS_EVENT_TYPE OPERATION_END_SUMMARY_EVENT = new STATUS_EVENT_TYPE("OPERATION_END_SUMMARY_EVENT");

    private STATUS_EVENT_TYPE(String name) {
        super(name);
    }
}
