package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

/**
 * Stand-in (stubs/) for the vendor's AttributeInfoMetaData: the position of each label ParserUtil found in a
 * reply's label list, -1 when absent.
 */
public final class AttributeInfoMetaData extends MetaData {
    public int attNumIndex = -1;
    public int typeIndex = -1;
    public int propertyValIndex = -1;
    public int lengthIndex = -1;
    public int offsetIndex = -1;
    public int valueIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.ATTRIBUTEINFO;
    }
}
