package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

/**
 * Stand-in (stubs/) for the vendor's WifiConfigListMetaData: the position of each label ParserUtil found in a
 * reply's label list, -1 when absent.
 */
public final class WifiConfigListMetaData extends MetaData {
    public int stateIndex = -1;
    public int ssidIndex = -1;
    public int passwordIndex = -1;
    public int configIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_BSSLIST;
    }
}
