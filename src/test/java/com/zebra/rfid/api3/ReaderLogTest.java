/*
 * These tests cover two areas of the RFID SDK. The first sets up Robolectric's Bluetooth state so
 * that Readers lists one bonded reader, connects it and attaches RFIDLogger. It checks that the
 * reader's log reaches Logcat only while debug logs are on. The second checks how ResultChecker
 * turns result codes into exceptions.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.lanterix.ResultChecker;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Z6: the SDK's logger fetches a connected reader's log; Z4: result codes become the SDK's exceptions. */
@RunWith(RobolectricTestRunner.class)
public class ReaderLogTest {

    @After
    public void tearDown() {
        StandInReader.reset();
    }

    @Test
    public void loggerWritesTheReadersExchangeWhileDebugLogsAreOn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Grants the permission, bonds the one device and enables the adapter, so the reader list
        // has exactly one entry, at index 0.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        shadowOf(adapter).setEnabled(true);
        RFIDReader reader = new Readers(app, ENUM_TRANSPORT.BLUETOOTH).GetAvailableRFIDReaderList().get(0).getRFIDReader();
        reader.connect();

        RFIDLogger logger = RFIDLogger.getLogger("test");
        logger.setRFIDReader(reader);
        logger.setRfidReaderLog("ascii", true);
        // A status request gives the reader an exchange to record in its log.
        reader.Config.getDeviceStatus(true, false, false);
        // Clears earlier output, so only logs from the calls that follow are checked.
        ShadowLog.clear();
        logger.getRfidReaderLogs("ascii", false);
        // With debug logs off, fetching the log writes nothing under the info tag.
        assertTrue(ShadowLog.getLogsForTag("RFIDAPI3info").isEmpty());

        logger.EnableDebugLogs(true);
        logger.getRfidReaderLogs("ascii", true);
        // Once debug logs are on, the first entry is prefixed with the log type passed in,
        // "ascii".
        assertTrue(ShadowLog.getLogsForTag("RFIDAPI3info").get(0).msg.startsWith("ascii: "));
    }

    @Test
    public void parameterErrorsAreUsageErrorsAndTheRestFailures() {
        // A parameter-range result is treated as misuse and becomes InvalidUsageException.
        assertThrows(InvalidUsageException.class,
                () -> ResultChecker.throwOnResult(1, "bad", RFIDResults.RFID_API_PARAM_OUT_OF_RANGE, false));
        // Other results, such as batch mode in progress, become OperationFailureException, which
        // keeps the result code.
        OperationFailureException failure = assertThrows(OperationFailureException.class,
                () -> ResultChecker.throwOnResult(1, "bad", RFIDResults.RFID_BATCHMODE_IN_PROGRESS, false));
        assertEquals(RFIDResults.RFID_BATCHMODE_IN_PROGRESS, failure.getResults());
    }
}
