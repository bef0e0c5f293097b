package app.rfid.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zebra.ASCII_SDK.Command;
import com.zebra.ASCII_SDK.Response_ReaderBatteryHealth;
import com.zebra.ASCII_SDK.Response_TagData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Z1 (reader replies parsed by their labels) and Z2 (reader commands built). */
@RunWith(RobolectricTestRunner.class)
public class ReplyParsingTest {

    @Test
    public void inventoryReplyIsReadByItsLabels() {
        Response_TagData tag = (Response_TagData) ResponseParser.parseResponse("E2801160,-52,,Success",
                ParserUtil.parseMetaData("inventory", "EPCId:,RSSI:,PC:,writeStatus:"));
        assertEquals("E2801160", tag.EPCId);
        assertEquals("-52", tag.RSSI);
        assertEquals("", tag.PC);
        assertEquals("Success", tag.Status.get("write"));
        assertNull(tag.Phase);
        tag = (Response_TagData) ResponseParser.parseResponse("E2801160,Success",
                ParserUtil.parseMetaData("read", "EPCId:,readStatus:"));
        assertEquals("Success", tag.Status.get("read"));
    }

    @Test
    public void batteryHealthReplyWithAndWithoutItsLabel() {
        Response_ReaderBatteryHealth health = (Response_ReaderBatteryHealth) ResponseParser.parseResponse(
                "87", ParserUtil.parseMetaData("getbatteryhealth", "Battery Health:"));
        assertEquals(87, health.BatteryHealth);
        health = (Response_ReaderBatteryHealth) ResponseParser.parseResponse(
                "87", ParserUtil.parseMetaData("getbatteryhealth", "Voltage:"));
        assertEquals(0, health.BatteryHealth);
        assertNull(ParserUtil.parseMetaData("nosuchcommand", "Name:"));
    }

    @Test
    public void scannerIdIsReadFromCaptureXml() {
        assertEquals(7, ParserUtil.parseScannerId("<outArgs><scannerID> 7 </scannerID></outArgs>"));
        assertEquals(-1, ParserUtil.parseScannerId("<outArgs><scannerID>x</scannerID></outArgs>"));
    }

    @Test
    public void commandsAreBuiltFromTheirOptions() {
        Command feedback = CommandFactory.createCommand("userfeedback");
        feedback.FromString("userfeedback .profile 2");
        assertEquals("userfeedback .profile 2", feedback.ToString());
        assertEquals("getcradlestatus .cradle", CommandFactory.createCommand("getcradlestatus").ToString());
        assertNull(CommandFactory.createCommand("nosuchcommand"));
    }

    @Test
    public void wifiCommandAndItsReplyShareOneWord() {
        Command wifi = CommandFactory.createCommand("wificonfig");
        wifi.FromString("wificonfig .enable");
        assertEquals("wificonfig .enable", wifi.ToString());
        assertTrue(ResponseParser.parseResponse("OK", ParserUtil.parseMetaData("wificonfig", "NxpModuleStatus:"))
                instanceof com.zebra.ASCII_SDK.Response_WifiConfig);
    }
}
