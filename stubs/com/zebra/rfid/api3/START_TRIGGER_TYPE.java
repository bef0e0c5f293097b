/*
 * Only three types here; the reader SDK's class also has GPI.
 */
package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's start trigger types. */
public class START_TRIGGER_TYPE extends Constant {
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_IMMEDIATE = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_IMMEDIATE");
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_HANDHELD = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_HANDHELD");
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_PERIODIC = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_PERIODIC");

    private START_TRIGGER_TYPE(String name) {
        super(name);
    }
}
