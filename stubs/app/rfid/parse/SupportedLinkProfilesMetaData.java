package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

/**
 * Stand-in (stubs/) for the vendor's SupportedLinkProfilesMetaData: the position of each label ParserUtil found in a
 * reply's label list, -1 when absent.
 */
public final class SupportedLinkProfilesMetaData extends MetaData {
    public int rfModeIndex = -1;
    public int divideRatioIndex = -1;
    public int bdrIndex = -1;
    public int mIndex = -1;
    public int flmIndex = -1;
    public int pieIndex = -1;
    public int minTariIndex = -1;
    public int maxTariIndex = -1;
    public int stepTariIndex = -1;
    public int spectralMaskIndicatorIndex = -1;
    public int epcHagtcConformanceIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.SUPPORTEDLINKPROFILES;
    }
}
