package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoFilterTimeRangeMatch: see CustomEnumeration. */
public class MotoFilterTimeRangeMatch extends CustomEnumeration {
    public MotoFilterTimeRangeMatch(int value) {
        super(value);
    }

    public MotoFilterTimeRangeMatch(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
