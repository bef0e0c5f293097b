/*
 * Models a Custom parameter with vendor 161 and subtype 710 that carries two flags, enableSLAll
 * and enableABFlip, padded by 14 reserved bits to 16. Encoding appends vendor, subtype, the two
 * flags and the reserved bits, 80 bits in all. Decoding reads the flags in the same order and only
 * skips the padding. MotoAntennaConfig matches subtype 710 in its third nested slot.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;

/**
 * class definition for the antenna query config parameter.
 */
public class MotoAntennaQueryConfig extends Custom {

  public static final Logger logger = Logger.getLogger(MotoAntennaQueryConfig.class);

  /**
   * Subtype 710, the value MotoAntennaConfig checks for its third slot.
   */
  public static final int PARAMETER_SUBTYPE = 710;
  public static Integer length() {
    return 0;
  }
  public Bit enableSLAll;
  public Bit enableABFlip;
  /**
   * The 14 reserved bits turn the two flags into a 16-bit field. Decoding never assigns them, so
   * encoding writes this field's own bits.
   */
  public BitList reserved = new BitList(14);

  public MotoAntennaQueryConfig() {
    super();
    vendorIdentifier = new UnsignedInteger(161);
    parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
  }

  public MotoAntennaQueryConfig(LLRPBitList list) {
    decodeBinary(list);
  }

  public MotoAntennaQueryConfig(Custom par) {
    decodeBinary(par.encodeBinary());
  }

  /**
   * Output is 32 + 32 + 1 + 1 + 14 = 80 bits, the span decodeBinarySpecific steps through.
   */
  @Override
  public LLRPBitList encodeBinarySpecific() {
    LLRPBitList resultBits = new LLRPBitList();
    if (vendorIdentifier == null) {
      logger.warn(" vendorIdentifier not set");
    }
    resultBits.append(vendorIdentifier.encodeBinary());
    if (parameterSubtype == null) {
      logger.warn(" parameterSubtype not set");
    }
    resultBits.append(parameterSubtype.encodeBinary());
    if (enableSLAll == null) {
      logger.warn(" enableSLAll not set");
    }
    resultBits.append(enableSLAll.encodeBinary());
    if (enableABFlip == null) {
      logger.warn(" enableABFlip not set");
    }
    resultBits.append(enableABFlip.encodeBinary());
    resultBits.append(reserved.encodeBinary());

    return resultBits;
  }

  @Override
  public final void decodeBinarySpecific(LLRPBitList binary) {
    int currentIndex = 0;
    vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    // enableSLAll is bit 64 and enableABFlip bit 65 of the payload.
    enableSLAll = new Bit(binary.get(currentIndex));
    currentIndex += Bit.length();
    enableABFlip = new Bit(binary.get(currentIndex));
    currentIndex += Bit.length();
    // Skips bits 66 to 79 without reading them, leaving the index at 80.
    currentIndex += reserved.length();

  }

  @Override
  public String getName() {
    return "$parameter.Name";
  }

  public Bit getEnableABFlip() {
    return enableABFlip;
  }

  // --------------------------
  /**
   * set enableABFlip.
   *
   * @param enableABFlip Bit
   */
  // --------------------------

  public void setEnableABFlip(Bit enableABFlip) {
    this.enableABFlip = enableABFlip;
  }

  public Bit getEnableSLAll() {
    return enableSLAll;
  }

  // --------------------------
  /**
   * set enableSLAll.
   *
   * @param enableSLAll Bit
   */
  // --------------------------

  public void setEnableSLAll(Bit enableSLAll) {
    this.enableSLAll = enableSLAll;
  }

}
