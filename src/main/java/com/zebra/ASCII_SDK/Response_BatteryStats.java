/*
 * Parses a comma-separated battery statistics reply into a Name and a Value string, using field
 * positions held by a BatteryStatsMetaData. The caller must pass metadata of that type, since
 * FromString casts it.
 */
package com.zebra.ASCII_SDK;

import app.rfid.parse.BatteryStatsMetaData;

public class Response_BatteryStats extends ResponseMsg {


    public String Name;

    public String Value;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.BATTERYSTATS;
    }

    public static Response_BatteryStats FromString(String inputString, MetaData metaInfo) {
        BatteryStatsMetaData responseMetaData = ((BatteryStatsMetaData)metaInfo);
        Response_BatteryStats retVal = new Response_BatteryStats();
        // The -1 limit keeps trailing empty fields, so positions counted by the metadata stay
        // valid even when the last fields are blank.
        String[] responseTokens = inputString.split(",",-1);

        // An index of -1 skips the field, and an index past the end leaves it null rather than
        // throwing. Example: for "a,b," with nameIndex 0 and valueIndex 2, Name is "a" and Value
        // is the empty string.
        if( -1 != responseMetaData.nameIndex ) {
            if (responseMetaData.nameIndex < responseTokens.length) {
                String responseValue = responseTokens[responseMetaData.nameIndex];
                if(null != responseValue)
                {
                    retVal.Name = responseValue;
                }
            }
        }
        if( -1 != responseMetaData.valueIndex ) {
            if (responseMetaData.valueIndex < responseTokens.length) {
                String responseValue = responseTokens[responseMetaData.valueIndex];
                if(null != responseValue)
                {
                    retVal.Value = responseValue;
                }
            }
        }
        return retVal;
    }

}
