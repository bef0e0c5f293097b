package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration BrandIDCheckResultType: see CustomEnumeration. */
public class BrandIDCheckResultType extends CustomEnumeration {
    public BrandIDCheckResultType(int value) {
        super(value);
    }

    public BrandIDCheckResultType(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
