package org.weldalia.ltk.generated.custom.interfaces;

import org.llrp.ltk.types.LLRPBitList;

/** Stand-in (stubs/) for the vendor's LLRP custom interface MotoFilterTimeFormatChoice: the parameters that may fill its slot. */
public interface MotoFilterTimeFormatChoice {
    LLRPBitList encodeBinary();
}
