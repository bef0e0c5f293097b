package com.zebra.rfid.api3;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement (stubs/) for the reader SDK's event registration of one RFIDReader, and its event
 * data. The stand-in reader (StandInReader) reports tag reads and status events here; they go to
 * the registered listeners only when turned on with the set...Event calls (handheld trigger
 * events always, as the app has no call to turn them on).
 * Threading: every event is posted on a Handler of the main looper, so listeners run on the main
 * thread. The real SDK calls them on a thread of its own; the app hops to the UI thread itself,
 * which is harmless here, and under Robolectric a test gets the events by idling the main looper.
 */
public class Events {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RfidEventsListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<STATUS_EVENT_TYPE> enabled = Collections.synchronizedSet(new HashSet<>());
    private volatile boolean tagRead;
    private volatile boolean attachTagData;

    public void addEventsListener(RfidEventsListener listener) {
        listeners.add(listener);
    }

    public void removeEventsListener(RfidEventsListener listener) {
        listeners.remove(listener);
    }

    public void setTagReadEvent(boolean on) {
        tagRead = on;
    }

    /** Without it a read event carries no TagData. */
    public void setAttachTagDataWithReadEvent(boolean on) {
        attachTagData = on;
    }

    public void setInventoryStartEvent(boolean on) {
        turn(STATUS_EVENT_TYPE.INVENTORY_START_EVENT, on);
    }

    public void setInventoryStopEvent(boolean on) {
        turn(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT, on);
    }

    public void setReaderDisconnectEvent(boolean on) {
        turn(STATUS_EVENT_TYPE.DISCONNECTION_EVENT, on);
    }

    public void setBatchModeEvent(boolean on) {
        turn(STATUS_EVENT_TYPE.BATCH_MODE_EVENT, on);
    }

    public void setOperationEndSummaryEvent(boolean on) {
        turn(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT, on);
    }

    public void setBatteryEvent(boolean on) {
        turn(STATUS_EVENT_TYPE.BATTERY_EVENT, on);
    }

    /** The stand-in reader has no power, WPA or scan-data events; these three turn on nothing. */
    public void setPowerEvent(boolean on) {
    }

    public void setWPAEvent(boolean on) {
    }

    public void setScanDataEvent(boolean on) {
    }

    private void turn(STATUS_EVENT_TYPE type, boolean on) {
        if (on) enabled.add(type);
        else enabled.remove(type);
    }

    void clear() {
        listeners.clear();
    }

    void read(String tagId) {
        if (!tagRead) return;
        ReadEventData data = new ReadEventData(attachTagData ? new TagData(tagId) : null);
        main.post(() -> {
            for (RfidEventsListener listener : listeners) listener.eventReadNotify(new RfidReadEvents(data));
        });
    }

    void status(STATUS_EVENT_TYPE type, HandheldTriggerEventData handheld, BatteryData battery) {
        if (type != STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT && !enabled.contains(type)) return;
        StatusEventData data = new StatusEventData(type, handheld, battery);
        main.post(() -> {
            for (RfidEventsListener listener : listeners) listener.eventStatusNotify(new RfidStatusEvents(data));
        });
    }

    public static class ReadEventData {
        public final TagData tagData;

        ReadEventData(TagData tagData) {
            this.tagData = tagData;
        }
    }

    public static class StatusEventData {
        private final STATUS_EVENT_TYPE statusEventType;
        public final HandheldTriggerEventData HandheldTriggerEventData;
        public final BatteryData BatteryData;

        StatusEventData(STATUS_EVENT_TYPE type, HandheldTriggerEventData handheld, BatteryData battery) {
            statusEventType = type;
            HandheldTriggerEventData = handheld;
            BatteryData = battery;
        }

        public STATUS_EVENT_TYPE getStatusEventType() {
            return statusEventType;
        }
    }

    public static class HandheldTriggerEventData {
        private final HANDHELD_TRIGGER_EVENT_TYPE handheldEvent;

        HandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE handheldEvent) {
            this.handheldEvent = handheldEvent;
        }

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() {
            return handheldEvent;
        }
    }

    public static class BatteryData {
        private final int level;
        private final boolean charging;

        BatteryData(int level, boolean charging) {
            this.level = level;
            this.charging = charging;
        }

        public int getLevel() {
            return level;
        }

        public boolean getCharging() {
            return charging;
        }
    }
}
