package com.zebra.ASCII_SDK;

import app.rfid.parse.NetworkStatusMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_NetworkStatus: the fields of one reply line, taken by the
 * positions in its NetworkStatusMetaData (null when a label was absent).
 */
public class Response_NetworkStatus extends ResponseMsg {
    public String Name;
    public String Value;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.NETWORKSTATUS;
    }

    public static Response_NetworkStatus FromString(String line, MetaData metaInfo) {
        NetworkStatusMetaData m = (NetworkStatusMetaData) metaInfo;
        String[] t = fields(line);
        Response_NetworkStatus r = new Response_NetworkStatus();
        r.Name = at(t, m.nameIndex);
        r.Value = at(t, m.valueIndex);
        return r;
    }
}
