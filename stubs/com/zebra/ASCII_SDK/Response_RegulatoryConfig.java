package com.zebra.ASCII_SDK;

import app.rfid.parse.RegionMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_RegulatoryConfig: the fields of one reply line, taken by the
 * positions in its RegionMetaData (null when a label was absent).
 */
public class Response_RegulatoryConfig extends ResponseMsg {
    public String RegionCode;
    public String HoppingConfigurable;
    public String SupportedChannels;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.REGULATORYCONFIG;
    }

    public static Response_RegulatoryConfig FromString(String line, MetaData metaInfo) {
        RegionMetaData m = (RegionMetaData) metaInfo;
        String[] t = fields(line);
        Response_RegulatoryConfig r = new Response_RegulatoryConfig();
        r.RegionCode = at(t, m.regionCodeIndex);
        r.HoppingConfigurable = at(t, m.hoppingConfigurableIndex);
        r.SupportedChannels = at(t, m.supportedChannelsIndex);
        return r;
    }
}
