package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoOpSpecResultType: see CustomEnumeration. */
public class MotoOpSpecResultType extends CustomEnumeration {
    public MotoOpSpecResultType(int value) {
        super(value);
    }

    public MotoOpSpecResultType(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
