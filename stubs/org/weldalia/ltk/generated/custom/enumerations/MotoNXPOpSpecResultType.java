package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoNXPOpSpecResultType: see CustomEnumeration. */
public class MotoNXPOpSpecResultType extends CustomEnumeration {
    public MotoNXPOpSpecResultType(int value) {
        super(value);
    }

    public MotoNXPOpSpecResultType(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
