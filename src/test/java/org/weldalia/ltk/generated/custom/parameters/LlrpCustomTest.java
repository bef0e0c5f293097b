package org.weldalia.ltk.generated.custom.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.llrp.ltk.generated.enumerations.StatusCode;
import org.llrp.ltk.generated.parameters.LLRPStatus;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UTF8String;
import org.llrp.ltk.types.UTF8String_UTF_8;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.weldalia.ltk.generated.custom.messages.MOTO_C2_COMMAND;

/** Z3: the vendor's LLRP custom messages and parameters, encoded and decoded again. */
public class LlrpCustomTest {

    @Test
    public void c2CommandMessageRoundTrips() throws Exception {
        MOTO_C2_COMMAND command = new MOTO_C2_COMMAND();
        command.setC2Command(new UTF8String("getversion"));
        MOTO_C2_COMMAND decoded = new MOTO_C2_COMMAND(command.encodeBinary());
        assertEquals("getversion", decoded.getc2Command().toString());
        assertEquals(16, decoded.getMessageSubtype().intValue());
    }

    private static ZebraROSpecStopTrigger stopAfter(int total, int period) {
        ZebraTimelapseStop timelapse = new ZebraTimelapseStop();
        timelapse.setTotalDuration(new UnsignedInteger(total));
        timelapse.setPeriodicDuration(new UnsignedInteger(period));
        ZebraROSpecStopTrigger stop = new ZebraROSpecStopTrigger();
        stop.zebraTimelapseStop = timelapse;
        return stop;
    }

    @Test
    public void triggerSpecWithAndWithoutItsOptionalStartTrigger() {
        ZebraROTriggerSpec spec = new ZebraROTriggerSpec();
        spec.setZebraROSpecStopTrigger(stopAfter(5000, 1000));
        ZebraROTriggerSpec decoded = new ZebraROTriggerSpec(spec.encodeBinary());
        assertNull(decoded.getZebraROSpecStartTrigger());
        assertEquals(5000, decoded.getZebraROSpecStopTrigger().zebraTimelapseStop.getTotalDuration().intValue());

        spec.setZebraROSpecStartTrigger(new ZebraROSpecStartTrigger());
        decoded = new ZebraROTriggerSpec(spec.encodeBinary());
        assertNotNull(decoded.getZebraROSpecStartTrigger());
        assertEquals(1000, decoded.getZebraROSpecStopTrigger().zebraTimelapseStop.getPeriodicDuration().intValue());
    }

    @Test
    public void vswrResultKeepsTheStatusAfterItsTable() {
        MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT result = new MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT();
        AntennaVSWRTableEntry entry = new AntennaVSWRTableEntry();
        entry.antennaID = new UnsignedShort(3);
        result.antennaVSWRTableEntryList.add(entry);
        LLRPStatus status = new LLRPStatus();
        status.setStatusCode(new StatusCode(StatusCode.M_Success));
        status.setErrorDescription(new UTF8String_UTF_8("ok"));
        result.llrpStatus = status;
        LLRPBitList bits = result.encodeBinary();
        MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT decoded = new MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT(bits);
        assertEquals(1, decoded.antennaVSWRTableEntryList.size());
        assertEquals(3, decoded.antennaVSWRTableEntryList.get(0).antennaID.intValue());
        assertEquals("ok", decoded.llrpStatus.getErrorDescription().toString());
    }
}
