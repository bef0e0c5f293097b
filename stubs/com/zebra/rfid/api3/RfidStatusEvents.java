package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's status event. */
public class RfidStatusEvents {
    public final Events.StatusEventData StatusEventData;

    RfidStatusEvents(Events.StatusEventData statusEventData) {
        StatusEventData = statusEventData;
    }
}
