package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoFilterTimeRangeTimeFormat: see CustomEnumeration. */
public class MotoFilterTimeRangeTimeFormat extends CustomEnumeration {
    public MotoFilterTimeRangeTimeFormat(int value) {
        super(value);
    }

    public MotoFilterTimeRangeTimeFormat(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
