package com.zebra.ASCII_SDK;

import app.rfid.parse.WifiScanMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_WPAScan: the fields of one reply line, taken by the
 * positions in its WifiScanMetaData (null when a label was absent).
 */
public class Response_WPAScan extends ResponseMsg {
    public String SSID;
    public String MAC;
    public String Key;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_SCAN;
    }

    public static Response_WPAScan FromString(String line, MetaData metaInfo) {
        WifiScanMetaData m = (WifiScanMetaData) metaInfo;
        String[] t = fields(line);
        Response_WPAScan r = new Response_WPAScan();
        r.SSID = at(t, m.ssidIndex);
        r.MAC = at(t, m.macIndex);
        r.Key = at(t, m.keyIndex);
        return r;
    }
}
