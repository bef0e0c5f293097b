/*
 * Pulls the friendly name out of a comma-separated reply using the friendlyNameIndex of
 * FriendlyNameMetaData, which metaInfo must be.
 */
package com.zebra.ASCII_SDK;

import app.rfid.parse.FriendlyNameMetaData;

public class Response_ReaderFriendlyName extends ResponseMsg {


    public String FriendlyName;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERFRIENDLYNAME;
    }

    public static Response_ReaderFriendlyName FromString(String inputString, MetaData metaInfo) {
        FriendlyNameMetaData responseMetaData = ((FriendlyNameMetaData)metaInfo);
        Response_ReaderFriendlyName retVal = new Response_ReaderFriendlyName();
        // Limit -1 keeps trailing blanks, so an empty name in the last field is returned as the
        // empty string.
        String[] responseTokens = inputString.split(",",-1);

        // A -1 index, or one not below the token count, leaves FriendlyName null. A name
        // containing commas is split across tokens, and only the part at the index is kept.
        if( -1 != responseMetaData.friendlyNameIndex ) {
            if (responseMetaData.friendlyNameIndex < responseTokens.length) {
                String responseValue = responseTokens[responseMetaData.friendlyNameIndex];
                if(null != responseValue)
                {
                    retVal.FriendlyName = responseValue;
                }
            }
        }
        return retVal;
    }
}
