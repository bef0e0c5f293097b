package com.zebra.rfid.api3;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in (stubs/) for the handheld RFID reader device behind the api3 replacement, one per
 * Bluetooth address. It keeps its settings (batch mode, beeper volume, start and stop triggers),
 * runs inventories and reports the tags it has been given to the connected RFIDReader's Events:
 * while reading, one round every ROUND_MS (the first at once) reports every tag. It answers status
 * queries in ASCII lines, a labels line then one line of comma-separated values per record, which
 * Config parses with ParserUtil and ResponseParser.
 * With batch mode AUTO or ENABLE an inventory goes on when the link goes, keeping the tags it
 * reads for Actions.getBatchedTags; with DISABLE it stops.
 * Tests and the start drive it through the static entry points (setTags, setBattery, pullTrigger,
 * dropLink, reset); Readers finds it through the Bluetooth adapter's bonded devices.
 * Its timing (rounds, periods, timeouts) runs on a Handler of the main looper.
 */
public final class StandInReader {
    public static final long ROUND_MS = 500;
    private static final Map<String, StandInReader> READERS = new HashMap<>();

    final String address;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> tags = new ArrayList<>();
    private final List<String> batch = new ArrayList<>();
    private final Set<String> seen = new HashSet<>();
    private final List<String> log = new ArrayList<>();
    private int level = 100;
    private boolean charging;
    private boolean logging;
    volatile BATCH_MODE batchMode = BATCH_MODE.DISABLE;
    volatile BEEPER_VOLUME beeperVolume = BEEPER_VOLUME.HIGH_BEEP;
    volatile StartTrigger startTrigger = new StartTrigger();
    volatile StopTrigger stopTrigger = new StopTrigger();
    private RFIDReader link;
    private boolean armed;
    private boolean reading;
    private boolean batchInProgress;
    private int rounds;

    private StandInReader(String address) {
        this.address = address;
    }

    static synchronized StandInReader at(String address) {
        return READERS.computeIfAbsent(address.toUpperCase(), StandInReader::new);
    }

    /** The tags the reader at this address reads from now on (replacing any given before). */
    public static void setTags(String address, String... tagIds) {
        StandInReader reader = at(address);
        synchronized (reader) {
            reader.tags.clear();
            reader.tags.addAll(Arrays.asList(tagIds));
        }
    }

    /** Sets the battery; a connected reader reports it at once as a battery event. */
    public static void setBattery(String address, int level, boolean charging) {
        StandInReader reader = at(address);
        RFIDReader link;
        synchronized (reader) {
            reader.level = level;
            reader.charging = charging;
            link = reader.link;
        }
        if (link != null) link.Config.reportBattery();
    }

    /** The reader's trigger is pressed (true) or released (false). */
    public static void pullTrigger(String address, boolean pressed) {
        at(address).trigger(pressed ? HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED
                : HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
    }

    /** The reader loses its link (out of range, switched off): a disconnection event. */
    public static void dropLink(String address) {
        StandInReader reader = at(address);
        synchronized (reader) {
            if (reader.link == null) return;
            reader.link.lost();
            reader.linkGone();
        }
    }

    /** Forgets every stand-in reader and stops what they run (between tests). */
    public static synchronized void reset() {
        for (StandInReader reader : READERS.values()) reader.handler.removeCallbacksAndMessages(null);
        READERS.clear();
    }

    /** Returns true when a batch-mode inventory is still running. */
    synchronized boolean attach(RFIDReader reader) {
        link = reader;
        if (batchInProgress) status(STATUS_EVENT_TYPE.BATCH_MODE_EVENT);
        return batchInProgress;
    }

    synchronized void detach(RFIDReader reader) {
        if (link == reader) linkGone();
    }

    private void linkGone() {
        link = null;
        if (armed && batchMode != BATCH_MODE.DISABLE) {
            batchInProgress = true;
        } else {
            armed = false;
            reading = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    synchronized void setBatchMode(BATCH_MODE mode) throws OperationFailureException {
        if (batchInProgress) throw batchInProgress();
        batchMode = mode;
    }

    synchronized void perform() throws OperationFailureException {
        if (batchInProgress) throw batchInProgress();
        if (armed) return;
        armed = true;
        START_TRIGGER_TYPE type = startTrigger.getTriggerType();
        if (type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE) begin();
        else if (type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC) {
            handler.postDelayed(this::begin, startTrigger.Periodic.getPeriod());
        }
    }

    synchronized void stopInventory() {
        if (reading) end();
        handler.removeCallbacksAndMessages(null);
        armed = false;
        batchInProgress = false;
    }

    private synchronized void begin() {
        if (!armed || reading) return;
        reading = true;
        rounds = 0;
        seen.clear();
        status(STATUS_EVENT_TYPE.INVENTORY_START_EVENT);
        handler.post(this::round);
        StopTrigger stop = stopTrigger;
        STOP_TRIGGER_TYPE type = stop.getTriggerType();
        int limit = 0;
        if (type == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) limit = stop.getDurationMilliSeconds();
        else if (type == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT) {
            limit = stop.Handheld.getHandheldTriggerTimeout();
        } else if (type == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT) {
            limit = stop.TagObservation.getTimeout();
        } else if (type == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT) {
            limit = stop.NumAttempts.getTimeout();
        }
        if (limit > 0) handler.postDelayed(this::triggerStop, limit);
    }

    private synchronized void round() {
        if (!reading) return;
        rounds++;
        for (String tag : tags) {
            seen.add(tag);
            if (link != null && !batchInProgress) link.Events.read(tag);
            else if (!batch.contains(tag)) batch.add(tag);
        }
        StopTrigger stop = stopTrigger;
        STOP_TRIGGER_TYPE type = stop.getTriggerType();
        short tagCount = stop.TagObservation.getN();
        short attempts = stop.NumAttempts.getN();
        if ((type == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT && tagCount > 0
                && seen.size() >= tagCount)
                || (type == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT && attempts > 0
                && rounds >= attempts)) {
            triggerStop();
        } else {
            handler.postDelayed(this::round, ROUND_MS);
        }
    }

    /** The stop trigger ended the reading; a handheld or periodic start trigger starts it again. */
    private synchronized void triggerStop() {
        if (!reading) return;
        end();
        status(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT);
        START_TRIGGER_TYPE type = startTrigger.getTriggerType();
        if (type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE) armed = false;
        else if (type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC) {
            handler.postDelayed(this::begin, startTrigger.Periodic.getPeriod());
        }
    }

    private void end() {
        reading = false;
        handler.removeCallbacksAndMessages(null);
        status(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
    }

    private synchronized void trigger(HANDHELD_TRIGGER_EVENT_TYPE event) {
        if (link != null) {
            link.Events.status(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT, new Events.HandheldTriggerEventData(event), null);
        }
        if (!armed) return;
        if (!reading && startTrigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD
                && startTrigger.Handheld.getHandheldTriggerEvent() == event) {
            begin();
        } else if (reading && stopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT
                && stopTrigger.Handheld.getHandheldTriggerEvent() == event) {
            triggerStop();
        }
    }

    synchronized boolean sendBatch() {
        if (link == null) return false;
        for (String tag : batch) link.Events.read(tag);
        status(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
        return !batch.isEmpty();
    }

    synchronized void purge() {
        batch.clear();
    }

    /** Answers an ASCII status query: the labels line, then one values line per record. */
    synchronized String[] command(String command) {
        String[] reply;
        switch (command) {
            case "getgiftedbattattributes":
                reply = new String[] {"Name:,Value:", "level," + level};
                break;
            case "chargeterminal":
                reply = new String[] {"ChargeTerminalStatus:", charging ? "charging" : "discharging"};
                break;
            default:
                reply = new String[] {""};
        }
        if (logging) {
            log.add("> " + command);
            log.addAll(Arrays.asList(reply));
        }
        return reply;
    }

    /** Turns the log of the ASCII exchange on or off. */
    synchronized void setLogging(boolean on) {
        logging = on;
    }

    /** The ASCII exchange logged so far, emptied when clear is set. */
    synchronized List<String> takeLog(boolean clear) {
        List<String> lines = new ArrayList<>(log);
        if (clear) log.clear();
        return lines;
    }

    private void status(STATUS_EVENT_TYPE type) {
        if (link != null) link.Events.status(type, null, null);
    }

    private static OperationFailureException batchInProgress() {
        return new OperationFailureException(RFIDResults.RFID_BATCHMODE_IN_PROGRESS,
                "Batch mode inventory in progress");
    }
}
