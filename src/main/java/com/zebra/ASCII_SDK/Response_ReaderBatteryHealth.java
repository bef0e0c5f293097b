/*
 * Reads a battery health number from a comma-separated reply at the position given by
 * BatteryHealthMetaData, converting the token with ParseValueTypeFromString as an int.
 */
package com.zebra.ASCII_SDK;

import app.rfid.parse.BatteryHealthMetaData;

public class Response_ReaderBatteryHealth extends ResponseMsg {


    public int BatteryHealth;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERBATTERYHEALTH;
    }

    public static Response_ReaderBatteryHealth FromString(String inputString, MetaData metaInfo) {
        BatteryHealthMetaData responseMetaData = ((BatteryHealthMetaData)metaInfo);
        Response_ReaderBatteryHealth retVal = new Response_ReaderBatteryHealth();
        String[] responseTokens = inputString.split(",",-1);

        // With a -1 or out-of-range index the field keeps its default of 0, which cannot be told
        // apart from a reported 0.
        if( -1 != responseMetaData.batteryHealthIndex ) {
            if (responseMetaData.batteryHealthIndex < responseTokens.length) {
                String responseValue = responseTokens[responseMetaData.batteryHealthIndex];
                if(null != responseValue)
                {
                    // Example: reply "x,87" with batteryHealthIndex 1 gives 87. The raw token,
                    // possibly empty because of the -1 split limit, is handed to the parser as is.
                    retVal.BatteryHealth = (int)ASCIIUtil.ParseValueTypeFromString(responseValue,"int","");
                }
            }
        }
        return retVal;
    }

}
