package com.zebra.ASCII_SDK;

import app.rfid.parse.WifiConfigMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_WifiConfig: the fields of one reply line, taken by the
 * positions in its WifiConfigMetaData (null when a label was absent).
 */
public class Response_WifiConfig extends ResponseMsg {
    public String NxpModuleStatus;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WIFICONFIG;
    }

    public static Response_WifiConfig FromString(String line, MetaData metaInfo) {
        WifiConfigMetaData m = (WifiConfigMetaData) metaInfo;
        String[] t = fields(line);
        Response_WifiConfig r = new Response_WifiConfig();
        r.NxpModuleStatus = at(t, m.nxpModuleStatusIndex);
        return r;
    }
}
