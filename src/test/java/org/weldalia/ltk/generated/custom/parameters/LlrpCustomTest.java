/*
 * Checks that the vendor's LLRP custom messages and parameters survive a round trip: each test
 * fills an object, calls encodeBinary, builds a new object from the resulting LLRPBitList and
 * compares fields. The stopAfter and custom helpers build inner pieces, so the tests can place one
 * known sub-parameter into an outer one. Most checks cover what a decoder can get wrong: optional
 * slots left empty must decode as null, counted arrays and lists must keep their length and order,
 * and a field that follows a list must still be found. The tests share no state.
 */
package org.weldalia.ltk.generated.custom.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.llrp.ltk.generated.enumerations.StatusCode;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.generated.parameters.LLRPStatus;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BytesToEnd_HEX;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UTF8String;
import org.llrp.ltk.types.UTF8String_UTF_8;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedIntegerArray;
import org.llrp.ltk.types.UnsignedLong;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray_HEX;
import org.weldalia.ltk.generated.custom.enumerations.MotoFilterRuleRuleType;
import org.weldalia.ltk.generated.custom.enumerations.MotoFilterTagListMatch;
import org.weldalia.ltk.generated.custom.enumerations.MotoFilterTimeRangeMatch;
import org.weldalia.ltk.generated.custom.enumerations.MotoFilterTimeRangeTimeFormat;
import org.weldalia.ltk.generated.custom.enumerations.MotoOpSpecResultType;
import org.weldalia.ltk.generated.custom.messages.MOTO_C2_COMMAND;

/** Z3: the vendor's LLRP custom messages and parameters, encoded and decoded again. */
public class LlrpCustomTest {

    @Test
    public void c2CommandMessageRoundTrips() throws Exception {
        MOTO_C2_COMMAND command = new MOTO_C2_COMMAND();
        command.setC2Command(new UTF8String("getversion"));
        MOTO_C2_COMMAND decoded = new MOTO_C2_COMMAND(command.encodeBinary());
        assertEquals("getversion", decoded.getc2Command().toString());
        // The test never sets the subtype, so reading 16 back shows that MOTO_C2_COMMAND writes
        // its own subtype and the decoder keeps it.
        assertEquals(16, decoded.getMessageSubtype().intValue());
    }

    /**
     * The timelapse is assigned to the public field, not through a setter; stopAfter(5000, 1000)
     * yields total 5000 and period 1000, which the trigger-spec test reads back.
     */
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
        // Without a start trigger, decoding must leave that slot null and still find the stop
        // trigger that would follow it.
        assertNull(decoded.getZebraROSpecStartTrigger());
        assertEquals(5000, decoded.getZebraROSpecStopTrigger().zebraTimelapseStop.getTotalDuration().intValue());

        // The same spec is reused, so the second encoding differs only by an empty start trigger;
        // reading the period 1000 shows that the stop trigger is still found after it.
        spec.setZebraROSpecStartTrigger(new ZebraROSpecStartTrigger());
        decoded = new ZebraROTriggerSpec(spec.encodeBinary());
        assertNotNull(decoded.getZebraROSpecStartTrigger());
        assertEquals(1000, decoded.getZebraROSpecStopTrigger().zebraTimelapseStop.getPeriodicDuration().intValue());
    }

    @Test
    public void aTimeRangeKeepsEveryTimeOfDay() {
        MotoFilterTimeRange range = new MotoFilterTimeRange();
        range.setTimeFormat(new MotoFilterTimeRangeTimeFormat(0));
        range.setMatch(new MotoFilterTimeRangeMatch(0));
        // Two time-of-day entries go into one choice list, so the check on index 1 (2000, not
        // 1000) proves that the count and the order both survive.
        for (long microseconds : new long[] {1000, 2000}) {
            MotoFilterTimeOfDay time = new MotoFilterTimeOfDay();
            time.setMicroseconds(new UnsignedLong(microseconds));
            range.addToMotoFilterTimeFormatChoiceList(time);
        }
        MotoFilterTimeRange decoded = new MotoFilterTimeRange(range.encodeBinary());
        assertEquals(2, decoded.getMotoFilterTimeFormatChoiceList().size());
        // The list is typed by the choice, so the entry is cast back to MotoFilterTimeOfDay to
        // reach its microseconds.
        assertEquals(2000, ((MotoFilterTimeOfDay) decoded.getMotoFilterTimeFormatChoiceList().get(1)).getMicroseconds().toLong());
    }

    @Test
    public void vswrResultKeepsTheStatusAfterItsTable() {
        MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT result = new MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT();
        AntennaVSWRTableEntry entry = new AntennaVSWRTableEntry();
        entry.antennaID = new UnsignedShort(3);
        // The table list and the status are set through public fields, with the status encoded
        // after the single table entry.
        result.antennaVSWRTableEntryList.add(entry);
        LLRPStatus status = new LLRPStatus();
        status.setStatusCode(new StatusCode(StatusCode.M_Success));
        status.setErrorDescription(new UTF8String_UTF_8("ok"));
        result.llrpStatus = status;
        LLRPBitList bits = result.encodeBinary();
        MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT decoded = new MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT(bits);
        assertEquals(1, decoded.antennaVSWRTableEntryList.size());
        assertEquals(3, decoded.antennaVSWRTableEntryList.get(0).antennaID.intValue());
        // Reading "ok" shows that the decoder stopped taking table entries at the status parameter
        // rather than consuming it.
        assertEquals("ok", decoded.llrpStatus.getErrorDescription().toString());
    }

    /** A bare vendor parameter of the given subtype, as the stand-ins for unknown layouts read it. */
    private static LLRPBitList custom(int subtype) {
        Custom custom = new Custom();
        custom.setVendorIdentifier(new UnsignedInteger(161));
        custom.setParameterSubtype(new UnsignedInteger(subtype));
        // An empty data field leaves only the vendor identifier and the subtype, so whatever wraps
        // this parameter can be told apart by subtype alone.
        custom.setData(new BytesToEnd_HEX());
        return custom.encodeBinary();
    }

    @Test
    public void countedArraysAndParamSpecsAreReadInFull() {
        MotoGenericCustomOpSpec spec = new MotoGenericCustomOpSpec();
        spec.setOpSpecID(new UnsignedShort(9));
        spec.setAccessPassword(new UnsignedInteger(0));
        spec.setIsSecureMode(new Bit(0));
        // Gen2Command has two elements and ManufacturerID has one; reading index 1 of the first
        // and index 0 of the second shows that each array's own count is honoured.
        spec.setGen2Command(new UnsignedShortArray_HEX(new short[] {0x11, 0x22}));
        spec.setManufacturerID(new UnsignedShortArray_HEX(new short[] {0x33}));
        UnsignedIntegerArray data = new UnsignedIntegerArray(1);
        data.set(0, new UnsignedInteger(77));
        spec.setGenericData(data);
        MotoGenericParamData param = new MotoGenericParamData();
        param.setNumberOfBits(new UnsignedShort(16));
        param.setData(new BytesToEnd_HEX("0001ABCD"));
        spec.addToMotoGenericParamSpecList(param);
        // The response spec is built from a bare custom parameter, and only its subtype, 1012, is
        // checked after decoding.
        spec.addToMotoGenericResponseSpecList(new MotoGenericResponseSpec(custom(1012)));
        MotoGenericCustomOpSpec decoded = new MotoGenericCustomOpSpec(spec.encodeBinary());
        assertEquals(0x22, decoded.getGen2Command().get(1).intValue());
        assertEquals(0x33, decoded.getManufacturerID().get(0).intValue());
        assertEquals(77, decoded.getGenericData().get(0).intValue());
        assertEquals(1, decoded.getMotoGenericParamSpecList().size());
        assertEquals(1012, decoded.getMotoGenericResponseSpecList().get(0).getParameterSubtype().intValue());

        // A one-element array in a result parameter is checked on its own, because this class
        // encodes and decodes separately from the op spec above.
        MotoNXPChangeConfigOpSpecResult result = new MotoNXPChangeConfigOpSpecResult();
        result.setResult(new MotoOpSpecResultType(0));
        result.setOpSpecID(new UnsignedShort(9));
        result.setNXPChangeConfigWord(new UnsignedShortArray_HEX(new short[] {0x1234}));
        assertEquals(0x1234, new MotoNXPChangeConfigOpSpecResult(result.encodeBinary()).getNXPChangeConfigWord().get(0).intValue());
    }

    @Test
    public void optionalSlotsAreToldApartBySubtype() {
        // Only the physical port config is filled, so the null stop condition shows that the
        // decoder placed the parameter by its subtype and not by its position.
        MotoAntennaConfig antenna = new MotoAntennaConfig();
        antenna.motoAntennaPhysicalPortConfig = new MotoAntennaPhysicalPortConfig();
        antenna.motoAntennaPhysicalPortConfig.setPhysicalTransmitPort(new UnsignedShort(2));
        antenna.motoAntennaPhysicalPortConfig.setPhysicalReceivePort(new UnsignedShort(3));
        MotoAntennaConfig decodedAntenna = new MotoAntennaConfig(antenna.encodeBinary());
        assertNull(decodedAntenna.motoAntennaStopCondition);
        assertEquals(2, decodedAntenna.motoAntennaPhysicalPortConfig.getPhysicalTransmitPort().intValue());

        // With only tagList set, both rssiRange and timeRange must come back null.
        MotoFilterRule rule = new MotoFilterRule();
        rule.ruleType = new MotoFilterRuleRuleType(1);
        rule.tagList = new MotoFilterTagList();
        rule.tagList.match = new MotoFilterTagListMatch(0);
        MotoFilterRule decodedRule = new MotoFilterRule(rule.encodeBinary());
        assertNull(decodedRule.rssiRange);
        assertNull(decodedRule.timeRange);
        assertNotNull(decodedRule.tagList);

        MotoMLTAlgorithmReport report = new MotoMLTAlgorithmReport();
        // The tag-read slot gets a bare subtype-914 parameter, and the location slot must stay
        // null after decoding.
        report.motoTagReadResultParameters = new MotoTagReadResultParameters(custom(914));
        MotoMLTAlgorithmReport decodedReport = new MotoMLTAlgorithmReport(report.encodeBinary());
        assertNull(decodedReport.motoLocationResultParameters);
        assertNotNull(decodedReport.motoTagReadResultParameters);

        ZebraROSpecStartTrigger start = new ZebraROSpecStartTrigger();
        // The distance slot gets a bare subtype-804 parameter, so the decoded timelapse start must
        // be null while the distance is present.
        start.zebraDistance = new ZebraDistance(custom(804));
        ZebraROSpecStartTrigger decodedStart = new ZebraROSpecStartTrigger(start.encodeBinary());
        assertNull(decodedStart.zebraTimelapseStart);
        assertNotNull(decodedStart.zebraDistance);
    }
}
