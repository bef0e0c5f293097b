package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoGeneralRequestCapabilitiesRequestedData: see CustomEnumeration. */
public class MotoGeneralRequestCapabilitiesRequestedData extends CustomEnumeration {
    public MotoGeneralRequestCapabilitiesRequestedData(int value) {
        super(value);
    }

    public MotoGeneralRequestCapabilitiesRequestedData(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
