package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's listener for tag reads and status events. */
public interface RfidEventsListener {
    void eventReadNotify(RfidReadEvents readEvent);

    void eventStatusNotify(RfidStatusEvents statusEvent);
}
