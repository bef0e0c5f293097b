package com.zebra.ASCII_SDK;

import app.rfid.parse.LocateTagMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_TagProximityPercent: the fields of one reply line, taken by the
 * positions in its LocateTagMetaData (null when a label was absent).
 */
public class Response_TagProximityPercent extends ResponseMsg {
    public String ProximityPercent;
    public String TagNumber;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
    }

    public static Response_TagProximityPercent FromString(String line, MetaData metaInfo) {
        LocateTagMetaData m = (LocateTagMetaData) metaInfo;
        String[] t = fields(line);
        Response_TagProximityPercent r = new Response_TagProximityPercent();
        r.ProximityPercent = at(t, m.proximityPercentIndex);
        r.TagNumber = at(t, m.tagNumberIndex);
        return r;
    }
}
