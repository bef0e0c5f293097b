package com.zebra.rfid.api3;

import app.rfid.parse.ParserUtil;
import app.rfid.parse.ResponseParser;
import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.ResponseMsg;
import com.zebra.ASCII_SDK.Response_BatteryStats;
import com.zebra.ASCII_SDK.Response_ChargeTerminal;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Replacement (stubs/) for the reader SDK's reader configuration. The stand-in reader keeps the
 * settings (triggers as copies) and gives them back as set. getDeviceStatus asks the reader for
 * its battery in ASCII and parses the reply with ParserUtil and ResponseParser into
 * Response_BatteryStats and Response_ChargeTerminal, then reports level and charging as a battery
 * event. The stand-in reader has no power or temperature status, so those two flags ask nothing.
 */
public class Config {
    private final RFIDReader reader;

    Config(RFIDReader reader) {
        this.reader = reader;
    }

    public BATCH_MODE getBatchModeConfig() throws InvalidUsageException {
        reader.checkConnected();
        return reader.device.batchMode;
    }

    /** Refused with RFID_BATCHMODE_IN_PROGRESS while a batch-mode inventory runs. */
    public void setBatchMode(BATCH_MODE batchMode) throws InvalidUsageException, OperationFailureException {
        reader.checkConnected();
        reader.device.setBatchMode(batchMode);
    }

    public BEEPER_VOLUME getBeeperVolume() throws InvalidUsageException {
        reader.checkConnected();
        return reader.device.beeperVolume;
    }

    public void setBeeperVolume(BEEPER_VOLUME beeperVolume) throws InvalidUsageException {
        reader.checkConnected();
        reader.device.beeperVolume = beeperVolume;
    }

    public StartTrigger getStartTrigger() throws InvalidUsageException {
        reader.checkConnected();
        return reader.device.startTrigger.copy();
    }

    public void setStartTrigger(StartTrigger startTrigger) throws InvalidUsageException {
        reader.checkConnected();
        reader.device.startTrigger = startTrigger.copy();
    }

    public StopTrigger getStopTrigger() throws InvalidUsageException {
        reader.checkConnected();
        return reader.device.stopTrigger.copy();
    }

    public void setStopTrigger(StopTrigger stopTrigger) throws InvalidUsageException {
        reader.checkConnected();
        reader.device.stopTrigger = stopTrigger.copy();
    }

    public void getDeviceStatus(boolean battery, boolean power, boolean temperature) throws InvalidUsageException {
        reader.checkConnected();
        if (battery) reportBattery();
    }

    /** Writes the reader's logged ASCII exchange to RFIDReader.LOGGER, emptying it when clear. */
    public void getreaderlog(String name, boolean clear) throws InvalidUsageException, OperationFailureException {
        reader.checkConnected();
        for (String line : reader.device.takeLog(clear)) RFIDReader.LOGGER.log(Level.INFO, name + ": " + line);
    }

    /** Turns the reader's log of its ASCII exchange on or off. */
    public void setreaderlog(String name, boolean enable) throws InvalidUsageException, OperationFailureException {
        reader.checkConnected();
        reader.device.setLogging(enable);
    }

    void reportBattery() {
        int level = 0;
        boolean charging = false;
        for (ResponseMsg msg : ask("getgiftedbattattributes")) {
            Response_BatteryStats stats = (Response_BatteryStats) msg;
            if ("level".equals(stats.Name)) level = Integer.parseInt(stats.Value.trim());
        }
        for (ResponseMsg msg : ask("chargeterminal")) {
            charging = "charging".equals(((Response_ChargeTerminal) msg).ChargeTerminalStatus);
        }
        reader.Events.status(STATUS_EVENT_TYPE.BATTERY_EVENT, null, new Events.BatteryData(level, charging));
    }

    private List<ResponseMsg> ask(String command) {
        String[] reply = reader.device.command(command);
        MetaData metaData = ParserUtil.parseMetaData(command, reply[0]);
        List<ResponseMsg> records = new ArrayList<>();
        for (int i = 1; i < reply.length; i++) records.add(ResponseParser.parseResponse(reply[i], metaData));
        return records;
    }
}
