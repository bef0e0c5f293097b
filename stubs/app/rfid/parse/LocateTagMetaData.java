package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

/**
 * Stand-in (stubs/) for the vendor's LocateTagMetaData: the position of each label ParserUtil found in a
 * reply's label list, -1 when absent.
 */
public final class LocateTagMetaData extends MetaData {
    public int proximityPercentIndex = -1;
    public int tagNumberIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
    }
}
