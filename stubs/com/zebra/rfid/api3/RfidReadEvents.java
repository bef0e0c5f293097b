package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's tag read event. */
public class RfidReadEvents {
    private final Events.ReadEventData readEventData;

    RfidReadEvents(Events.ReadEventData readEventData) {
        this.readEventData = readEventData;
    }

    public Events.ReadEventData getReadEventData() {
        return readEventData;
    }
}
