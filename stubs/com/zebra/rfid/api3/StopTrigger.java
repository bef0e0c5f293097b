package com.zebra.rfid.api3;

/**
 * Replacement (stubs/) for the reader SDK's stop trigger: immediate (only Inventory.stop ends the
 * reading), on a handheld trigger event, after a duration, after N distinct tags or after N
 * reading rounds; the last three kinds also stop at their timeout (ms) when it is above 0.
 * Config hands out and keeps copies.
 */
public class StopTrigger {
    private STOP_TRIGGER_TYPE triggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;
    private int durationMilliSeconds;
    public final Handheld Handheld = new Handheld();
    public final Count TagObservation = new Count();
    public final Count NumAttempts = new Count();

    public STOP_TRIGGER_TYPE getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(STOP_TRIGGER_TYPE triggerType) {
        this.triggerType = triggerType;
    }

    public int getDurationMilliSeconds() {
        return durationMilliSeconds;
    }

    public void setDurationMilliSeconds(int durationMilliSeconds) {
        this.durationMilliSeconds = durationMilliSeconds;
    }

    StopTrigger copy() {
        StopTrigger copy = new StopTrigger();
        copy.triggerType = triggerType;
        copy.durationMilliSeconds = durationMilliSeconds;
        copy.Handheld.handheldTriggerEvent = Handheld.handheldTriggerEvent;
        copy.Handheld.handheldTriggerTimeout = Handheld.handheldTriggerTimeout;
        copy.TagObservation.n = TagObservation.n;
        copy.TagObservation.timeout = TagObservation.timeout;
        copy.NumAttempts.n = NumAttempts.n;
        copy.NumAttempts.timeout = NumAttempts.timeout;
        return copy;
    }

    public static class Handheld {
        private HANDHELD_TRIGGER_EVENT_TYPE handheldTriggerEvent =
                HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED;
        private int handheldTriggerTimeout;

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldTriggerEvent() {
            return handheldTriggerEvent;
        }

        public void setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE handheldTriggerEvent) {
            this.handheldTriggerEvent = handheldTriggerEvent;
        }

        public int getHandheldTriggerTimeout() {
            return handheldTriggerTimeout;
        }

        public void setHandheldTriggerTimeout(int handheldTriggerTimeout) {
            this.handheldTriggerTimeout = handheldTriggerTimeout;
        }
    }

    /** A count N (tags for TagObservation, rounds for NumAttempts) with its timeout. */
    public static class Count {
        private short n;
        private int timeout;

        public short getN() {
            return n;
        }

        public void setN(short n) {
            this.n = n;
        }

        public int getTimeout() {
            return timeout;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }
    }
}
