package com.zebra.ASCII_SDK;

import app.rfid.parse.WifiConfigListMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_WPAStatus: the fields of one reply line, taken by the
 * positions in its WifiConfigListMetaData (null when a label was absent).
 */
public class Response_WPAStatus extends ResponseMsg {
    public String State;
    public String SSID;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_STATUS;
    }

    public static Response_WPAStatus FromString(String line, MetaData metaInfo) {
        WifiConfigListMetaData m = (WifiConfigListMetaData) metaInfo;
        String[] t = fields(line);
        Response_WPAStatus r = new Response_WPAStatus();
        r.State = at(t, m.stateIndex);
        r.SSID = at(t, m.ssidIndex);
        return r;
    }
}
