/*
 * Reads a power state number from a comma-separated reply at the powerStateIndex of
 * PowerStateMetaData and converts it with ParseValueTypeFromString as an int.
 */
package com.zebra.ASCII_SDK;

import app.rfid.parse.PowerStateMetaData;

public class Response_ReaderPowerState extends ResponseMsg {


    public int Power_State;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERPOWERSTATE;
    }

    public static Response_ReaderPowerState FromString(String inputString, MetaData metaInfo) {
        PowerStateMetaData responseMetaData = ((PowerStateMetaData)metaInfo);
        Response_ReaderPowerState retVal = new Response_ReaderPowerState();
        String[] responseTokens = inputString.split(",",-1);

        // If the index is -1 or past the last token, Power_State stays at its default of 0.
        if( -1 != responseMetaData.powerStateIndex ) {
            if (responseMetaData.powerStateIndex < responseTokens.length) {
                String responseValue = responseTokens[responseMetaData.powerStateIndex];
                if(null != responseValue)
                {
                    // Example: reply "ok,1" with powerStateIndex 1 sets Power_State to 1.
                    retVal.Power_State = (int)ASCIIUtil.ParseValueTypeFromString(responseValue,"int","");
                }
            }
        }
        return retVal;
    }
}
