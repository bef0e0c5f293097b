package com.zebra.ASCII_SDK;

import app.rfid.parse.AttributeInfoMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_AttributeInfo: the fields of one reply line, taken by the
 * positions in its AttributeInfoMetaData (null when a label was absent).
 */
public class Response_AttributeInfo extends ResponseMsg {
    public String AttNum;
    public String Type;
    public String PropertyVal;
    public String Length;
    public String Offset;
    public String Value;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.ATTRIBUTEINFO;
    }

    public static Response_AttributeInfo FromString(String line, MetaData metaInfo) {
        AttributeInfoMetaData m = (AttributeInfoMetaData) metaInfo;
        String[] t = fields(line);
        Response_AttributeInfo r = new Response_AttributeInfo();
        r.AttNum = at(t, m.attNumIndex);
        r.Type = at(t, m.typeIndex);
        r.PropertyVal = at(t, m.propertyValIndex);
        r.Length = at(t, m.lengthIndex);
        r.Offset = at(t, m.offsetIndex);
        r.Value = at(t, m.valueIndex);
        return r;
    }
}
