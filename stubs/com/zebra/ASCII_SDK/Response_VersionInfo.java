package com.zebra.ASCII_SDK;

import app.rfid.parse.VersionMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_VersionInfo: the fields of one reply line, taken by the
 * positions in its VersionMetaData (null when a label was absent).
 */
public class Response_VersionInfo extends ResponseMsg {
    public String Device;
    public String Version;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.VERSIONINFO;
    }

    public static Response_VersionInfo FromString(String line, MetaData metaInfo) {
        VersionMetaData m = (VersionMetaData) metaInfo;
        String[] t = fields(line);
        Response_VersionInfo r = new Response_VersionInfo();
        r.Device = at(t, m.deviceIndex);
        r.Version = at(t, m.versionIndex);
        return r;
    }
}
