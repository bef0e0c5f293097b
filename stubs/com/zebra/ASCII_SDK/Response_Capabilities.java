package com.zebra.ASCII_SDK;

import app.rfid.parse.CapabilitiesMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_Capabilities: the fields of one reply line, taken by the
 * positions in its CapabilitiesMetaData (null when a label was absent).
 */
public class Response_Capabilities extends ResponseMsg {
    public String Name;
    public String Value;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CAPABILITIES;
    }

    public static Response_Capabilities FromString(String line, MetaData metaInfo) {
        CapabilitiesMetaData m = (CapabilitiesMetaData) metaInfo;
        String[] t = fields(line);
        Response_Capabilities r = new Response_Capabilities();
        r.Name = at(t, m.nameIndex);
        r.Value = at(t, m.valueIndex);
        return r;
    }
}
