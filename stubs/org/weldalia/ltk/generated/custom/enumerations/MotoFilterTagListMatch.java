package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoFilterTagListMatch: see CustomEnumeration. */
public class MotoFilterTagListMatch extends CustomEnumeration {
    public MotoFilterTagListMatch(int value) {
        super(value);
    }

    public MotoFilterTagListMatch(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
