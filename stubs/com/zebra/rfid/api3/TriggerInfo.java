package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's pair of start and stop triggers. */
public class TriggerInfo {
    public StartTrigger StartTrigger = new StartTrigger();
    public StopTrigger StopTrigger = new StopTrigger();
}
