package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoReportTriggerType: see CustomEnumeration. */
public class MotoReportTriggerType extends CustomEnumeration {
    public MotoReportTriggerType(int value) {
        super(value);
    }

    public MotoReportTriggerType(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
