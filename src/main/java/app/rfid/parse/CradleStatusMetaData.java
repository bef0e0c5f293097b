/*
 * Holds the DeviceOncradle field position, -1 until located, and routes its response as
 * CRADLESTATUS.
 */
package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

public final class CradleStatusMetaData extends MetaData {

    public int deviceOnCradleIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType(){
        return RESPONSE_TYPE.CRADLESTATUS;
    }
}
