package org.weldalia.ltk.generated.custom.enumerations;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom enumeration MotoFilterRuleRuleType: see CustomEnumeration. */
public class MotoFilterRuleRuleType extends CustomEnumeration {
    public MotoFilterRuleRuleType(int value) {
        super(value);
    }

    public MotoFilterRuleRuleType(LLRPBitList bits) {
        super(bits);
    }

    public static Integer length() {
        return WIDTH;
    }
}
