/*
 * Transport that satisfies ReaderTransport without any device behind it. Connect always reports
 * success, while reads, reader lists and service configuration lookups return null. Writes and the
 * LED, mode, queue and power calls do nothing. Configuration changes and firmware updates report
 * failure.
 */
package com.zebra.rfid.api3;

import lanterix.ReaderTransport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;

public class TransportFX extends ReaderTransport {



    @Override
    public boolean Connect(String address) {
        // The address is ignored.
        return true;
    }

    @Override
    public void DeInit() {

    }

    @Override
    public void Disconnect() {

    }

    @Override
    public ArrayList<String> GetAvailableReaders() {
        // Callers receive null, not an empty list, so they must check before iterating.
        return null;
    }

    @Override
    public boolean ReConnect()
    {
        LOGGER.log(Level.INFO, "ReConnect");
        throw null;
    }

    @Override
    public String ReadData() {
        return null;
    }

    @Override
    public void SetLedBlinkEnable(boolean enable) {

    }

    @Override
    public void SetQueue(BlockingQueue<String> queue) {

    }

    @Override
    public void WriteData(String data) throws IOException {

    }

    @Override
    public void switchMode() {

    }

    @Override
    public void LedBlink() {

    }

    @Override
    public boolean setServiceConfig(String key, String value) {
        return false;
    }

    @Override
    public String getServiceConfig(String key) {
        return null;
    }

    public static final RFIDLogger LOGGER;

    static {
        // Copied from RFIDReader.LOGGER when this class initializes, so it holds that field's
        // value at that moment.
        LOGGER = RFIDReader.LOGGER;
    }
    @Override
    public boolean doFirmwareUpdate(String path, boolean flag) {
        return false;
    }

    @Override
    public void setRfidPowerEnable(int enable) {

    }

    @Override
    public int getRfidPowerEnable() {
        // Always reports 0, whatever setRfidPowerEnable was last given.
        return 0;
    }
}
