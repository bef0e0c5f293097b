package com.zebra.rfid.api3;

/**
 * Replacement (stubs/) for the reader SDK's beeper volumes.
 * value is 0 for high, 1 medium, 2 low and 3 quiet, the numbering the app stores and maps back.
 */
public class BEEPER_VOLUME extends Constant {
    public static final BEEPER_VOLUME HIGH_BEEP = new BEEPER_VOLUME("HIGH_BEEP", 0);
    public static final BEEPER_VOLUME MEDIUM_BEEP = new BEEPER_VOLUME("MEDIUM_BEEP", 1);
    public static final BEEPER_VOLUME LOW_BEEP = new BEEPER_VOLUME("LOW_BEEP", 2);
    public static final BEEPER_VOLUME QUIET_BEEP = new BEEPER_VOLUME("QUIET_BEEP", 3);

    public final int value;

    private BEEPER_VOLUME(String name, int value) {
        super(name);
        this.value = value;
    }
}
