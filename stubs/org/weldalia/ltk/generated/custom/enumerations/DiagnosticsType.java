package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration DiagnosticsType: see CustomEnumeration. */
public class DiagnosticsType extends CustomEnumeration {
    public DiagnosticsType(int value) {
        super(value);
    }

    public DiagnosticsType(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
