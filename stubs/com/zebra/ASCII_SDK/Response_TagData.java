package com.zebra.ASCII_SDK;

import app.rfid.parse.InventoryMetaData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in (stubs/) for the vendor's Response_TagData: the fields of one reply line, taken by the
 * positions in its InventoryMetaData (null when a label was absent).
 */
public class Response_TagData extends ResponseMsg {
    public String EPCId;
    public String FirstSeenTime;
    public String LastSeenTime;
    public String PC;
    public String RSSI;
    public String Phase;
    public String ChannelIndex;
    public String TagSeenCount;
    public String Response;
    public String Result;
    public String BrandIdStatus;
    /** Access results by operation name (e.g. "write"), from the metadata's status labels. */
    public final Map<String, String> Status = new LinkedHashMap<>();

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGDATA;
    }

    public static Response_TagData FromString(String line, MetaData metaInfo) {
        InventoryMetaData m = (InventoryMetaData) metaInfo;
        String[] t = fields(line);
        Response_TagData r = new Response_TagData();
        r.EPCId = at(t, m.epcIdIndex);
        r.FirstSeenTime = at(t, m.firstSeenTimeIndex);
        r.LastSeenTime = at(t, m.lastSeenTimeIndex);
        r.PC = at(t, m.pcIndex);
        r.RSSI = at(t, m.rssiIndex);
        r.Phase = at(t, m.phaseIndex);
        r.ChannelIndex = at(t, m.channelIndexIndex);
        r.TagSeenCount = at(t, m.tagSeenCountIndex);
        r.Response = at(t, m.responseIndex);
        r.Result = at(t, m.resultIndex);
        r.BrandIdStatus = at(t, m.brandIdStatusIndex);
        for (int k = 0; k < m.statusIndexes.length; k++) {
            r.Status.put(m.statusNames[k], at(t, m.statusIndexes[k]));
        }
        return r;
    }
}
