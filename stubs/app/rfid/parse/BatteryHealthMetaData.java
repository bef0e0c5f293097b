package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

/**
 * Stand-in (stubs/) for the vendor's BatteryHealthMetaData: the position of each label ParserUtil found in a
 * reply's label list, -1 when absent.
 */
public final class BatteryHealthMetaData extends MetaData {
    public int batteryHealthIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERBATTERYHEALTH;
    }
}
