package com.zebra.ASCII_SDK;

import app.rfid.parse.WifiConfigListMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_WPAListBSS: the fields of one reply line, taken by the
 * positions in its WifiConfigListMetaData (null when a label was absent).
 */
public class Response_WPAListBSS extends ResponseMsg {
    public String State;
    public String SSID;
    public String Password;
    public String Config;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_BSSLIST;
    }

    public static Response_WPAListBSS FromString(String line, MetaData metaInfo) {
        WifiConfigListMetaData m = (WifiConfigListMetaData) metaInfo;
        String[] t = fields(line);
        Response_WPAListBSS r = new Response_WPAListBSS();
        r.State = at(t, m.stateIndex);
        r.SSID = at(t, m.ssidIndex);
        r.Password = at(t, m.passwordIndex);
        r.Config = at(t, m.configIndex);
        return r;
    }
}
