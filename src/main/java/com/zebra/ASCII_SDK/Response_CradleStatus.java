/*
 * Extracts the cradle status text from a comma-separated reply at the deviceOnCradleIndex position
 * named by CradleStatusMetaData, which metaInfo must be.
 */
package com.zebra.ASCII_SDK;

import app.rfid.parse.CradleStatusMetaData;

public class Response_CradleStatus extends ResponseMsg {


    public String cradleStatus;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CRADLESTATUS;
    }

    public static Response_CradleStatus FromString(String inputString, MetaData metaInfo) {
        CradleStatusMetaData responseMetaData = ((CradleStatusMetaData)metaInfo);
        Response_CradleStatus retVal = new Response_CradleStatus();
        String[] responseTokens = inputString.split(",",-1);

        // Skipped when the index is -1 or not below the number of tokens, leaving cradleStatus
        // null.
        if( -1 != responseMetaData.deviceOnCradleIndex ) {
            if (responseMetaData.deviceOnCradleIndex < responseTokens.length) {
                String responseValue = responseTokens[responseMetaData.deviceOnCradleIndex];
                if(null != responseValue)
                {
                    // The token is kept as raw text; no conversion to a boolean happens here.
                    retVal.cradleStatus = responseValue;
                }
            }
        }
        return retVal;
    }
}
