package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoGeneralGetParamsRequestedData: see CustomEnumeration. */
public class MotoGeneralGetParamsRequestedData extends CustomEnumeration {
    public MotoGeneralGetParamsRequestedData(int value) {
        super(value);
    }

    public MotoGeneralGetParamsRequestedData(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
