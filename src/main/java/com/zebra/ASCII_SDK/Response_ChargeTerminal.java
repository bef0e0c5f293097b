/*
 * Turns a comma-separated reply into a ChargeTerminalStatus string taken from the position given
 * by ChargeTerminalMetaData; metaInfo must be of that type or the cast fails.
 */
package com.zebra.ASCII_SDK;

import app.rfid.parse.ChargeTerminalMetaData;

public class Response_ChargeTerminal extends ResponseMsg {


    public String ChargeTerminalStatus;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CHARGETERMINAL;
    }

    public static Response_ChargeTerminal FromString(String inputString, MetaData metaInfo) {
        ChargeTerminalMetaData responseMetaData = ((ChargeTerminalMetaData)metaInfo);
        Response_ChargeTerminal retVal = new Response_ChargeTerminal();
        // Splitting with limit -1 keeps trailing empty fields, so an index pointing at a blank
        // last field yields an empty string rather than being out of range.
        String[] responseTokens = inputString.split(",",-1);

        // A -1 index, or one not below the token count, leaves the status null.
        if( -1 != responseMetaData.chargeTerminalStatusIndex ) {
            if (responseMetaData.chargeTerminalStatusIndex < responseTokens.length) {
                String responseValue = responseTokens[responseMetaData.chargeTerminalStatusIndex];
                if(null != responseValue)
                {
                    retVal.ChargeTerminalStatus = responseValue;
                }
            }
        }
        return retVal;
    }
}
