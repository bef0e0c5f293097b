package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

/**
 * Stand-in (stubs/) for the vendor's StatusMetaData: the position of each label ParserUtil found in a
 * reply's label list, -1 when absent.
 */
public final class StatusMetaData extends MetaData {
    public int nameIndex = -1;
    public int valueIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.STATUS;
    }
}
