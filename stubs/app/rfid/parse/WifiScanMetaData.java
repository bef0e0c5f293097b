package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

/**
 * Stand-in (stubs/) for the vendor's WifiScanMetaData: the position of each label ParserUtil found in a
 * reply's label list, -1 when absent.
 */
public final class WifiScanMetaData extends MetaData {
    public int ssidIndex = -1;
    public int macIndex = -1;
    public int keyIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_SCAN;
    }
}
