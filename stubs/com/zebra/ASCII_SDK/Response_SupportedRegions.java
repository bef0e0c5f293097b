package com.zebra.ASCII_SDK;

import app.rfid.parse.SupportedRegionsMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_SupportedRegions: the fields of one reply line, taken by the
 * positions in its SupportedRegionsMetaData (null when a label was absent).
 */
public class Response_SupportedRegions extends ResponseMsg {
    public String RegionCode;
    public String Name;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.SUPPORTEDREGIONS;
    }

    public static Response_SupportedRegions FromString(String line, MetaData metaInfo) {
        SupportedRegionsMetaData m = (SupportedRegionsMetaData) metaInfo;
        String[] t = fields(line);
        Response_SupportedRegions r = new Response_SupportedRegions();
        r.RegionCode = at(t, m.regionCodeIndex);
        r.Name = at(t, m.nameIndex);
        return r;
    }
}
