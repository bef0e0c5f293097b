package org.weldalia.ltk.generated.custom.parameters;

import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;

/**
 * Stand-in (stubs/) for the vendor's LLRP custom parameter MotoReaderTypeParams, whose field layout can't be
 * had: decoded as a plain Custom (vendor, subtype, the rest kept as data) and re-encoded as read.
 */
public class MotoReaderTypeParams extends Custom {
    public MotoReaderTypeParams(LLRPBitList bits) {
        decodeBinary(bits);
    }

    public static Integer length() {
        return 0;
    }
}
