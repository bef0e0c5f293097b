package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

/**
 * Stand-in (stubs/) for the vendor's FriendlyNameMetaData: the position of each label ParserUtil found in a
 * reply's label list, -1 when absent.
 */
public final class FriendlyNameMetaData extends MetaData {
    public int friendlyNameIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERFRIENDLYNAME;
    }
}
