package com.zebra.ASCII_SDK;

import app.rfid.parse.ListConnectionsMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_ListConnectionsResponse: the fields of one reply line, taken by the
 * positions in its ListConnectionsMetaData (null when a label was absent).
 */
public class Response_ListConnectionsResponse extends ResponseMsg {
    public String RFIDSerialPort;
    public String SSIScannerSerialPort;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.LISTCONNECTIONSRESPONSE;
    }

    public static Response_ListConnectionsResponse FromString(String line, MetaData metaInfo) {
        ListConnectionsMetaData m = (ListConnectionsMetaData) metaInfo;
        String[] t = fields(line);
        Response_ListConnectionsResponse r = new Response_ListConnectionsResponse();
        r.RFIDSerialPort = at(t, m.rfidSerialPortIndex);
        r.SSIScannerSerialPort = at(t, m.ssiScannerSerialPortIndex);
        return r;
    }
}
