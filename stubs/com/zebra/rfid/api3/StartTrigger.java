package com.zebra.rfid.api3;

/**
 * Replacement (stubs/) for the reader SDK's start trigger: immediate, on a handheld trigger event,
 * or periodic (first start after period ms, then again period ms after each stop). Config hands
 * out and keeps copies, so a change counts only once it is set on the reader.
 */
public class StartTrigger {
    private START_TRIGGER_TYPE triggerType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;
    public final Handheld Handheld = new Handheld();
    public final Periodic Periodic = new Periodic();

    public START_TRIGGER_TYPE getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(START_TRIGGER_TYPE triggerType) {
        this.triggerType = triggerType;
    }

    StartTrigger copy() {
        StartTrigger copy = new StartTrigger();
        copy.triggerType = triggerType;
        copy.Handheld.handheldTriggerEvent = Handheld.handheldTriggerEvent;
        copy.Periodic.period = Periodic.period;
        return copy;
    }

    public static class Handheld {
        private HANDHELD_TRIGGER_EVENT_TYPE handheldTriggerEvent =
                HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED;

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldTriggerEvent() {
            return handheldTriggerEvent;
        }

        public void setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE handheldTriggerEvent) {
            this.handheldTriggerEvent = handheldTriggerEvent;
        }
    }

    public static class Periodic {
        private int period;

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }
    }
}
