package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoPortalDirectionalityMode: see CustomEnumeration. */
public class MotoPortalDirectionalityMode extends CustomEnumeration {
    public MotoPortalDirectionalityMode(int value) {
        super(value);
    }

    public MotoPortalDirectionalityMode(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
