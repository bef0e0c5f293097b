/*
 * Marks which comma-separated positions hold the Name and Value fields of a battery statistics
 * response.
 */
package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.RESPONSE_TYPE;

public final class BatteryStatsMetaData extends MetaData {

    public int nameIndex = -1;

    public int valueIndex = -1;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.BATTERYSTATS;
    }

}
