package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

/**
 * Stand-in (stubs/) for the vendor's InventoryMetaData: the position of each label ParserUtil found in a
 * reply's label list, -1 when absent.
 */
public final class InventoryMetaData extends MetaData {
    public int epcIdIndex = -1;
    public int firstSeenTimeIndex = -1;
    public int lastSeenTimeIndex = -1;
    public int pcIndex = -1;
    public int rssiIndex = -1;
    public int phaseIndex = -1;
    public int channelIndexIndex = -1;
    public int tagSeenCountIndex = -1;
    public int responseIndex = -1;
    public int resultIndex = -1;
    public int brandIdStatusIndex = -1;
    public String untraceable;
    public String[] statusNames = new String[0];
    public Integer[] statusIndexes = new Integer[0];

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.TAGDATA;
    }
}
