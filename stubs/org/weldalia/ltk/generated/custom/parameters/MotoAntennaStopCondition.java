package org.weldalia.ltk.generated.custom.parameters;

import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;

/**
 * Stand-in (stubs/) for the vendor's LLRP custom parameter MotoAntennaStopCondition, whose field layout can't be
 * had: decoded as a plain Custom (vendor, subtype, the rest kept as data) and re-encoded as read.
 */
public class MotoAntennaStopCondition extends Custom {
    public MotoAntennaStopCondition(LLRPBitList bits) {
        decodeBinary(bits);
    }

    public static Integer length() {
        return 0;
    }
}
