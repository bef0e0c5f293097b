package org.weldalia.ltk.generated.custom.interfaces;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom interface MotoGenericParamSpec: the parameters that may fill its slot. */
public interface MotoGenericParamSpec {
    LLRPBitList encodeBinary();
}
