/*
 * Models a Custom parameter with vendor 161 and subtype 715 that carries a single 16-bit unsigned
 * extendedOnTime value. Encoding and decoding share one order, vendor, subtype, then the value,
 * for an 80-bit payload. The no-argument constructor leaves extendedOnTime null, so it has to be
 * set before encoding. MotoAntennaConfig decodes this class in its fourth nested slot.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

/**
 * class definition for the MotoAntennaExtendedOnTime parameter.
 */
public class MotoAntennaExtendedOnTime extends Custom {

  public static final Logger logger = Logger.getLogger(MotoAntennaExtendedOnTime.class);

  /**
   * Subtype 715, also the value MotoAntennaConfig matches to place this parameter.
   */
  public static final int PARAMETER_SUBTYPE = 715;
  public static Integer length() {
    return 0;
  }
  public UnsignedShort extendedOnTime;

  public MotoAntennaExtendedOnTime() {
    super();
    vendorIdentifier = new UnsignedInteger(161);
    parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
  }

  public MotoAntennaExtendedOnTime(LLRPBitList list) {
    decodeBinary(list);
  }

  /**
   * Re-encodes a generic Custom parameter and decodes the bits with this class's layout.
   */
  public MotoAntennaExtendedOnTime(Custom par) {
    decodeBinary(par.encodeBinary());
  }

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
    if (extendedOnTime == null) {
      logger.warn(" extendedOnTime not set");
    }
    resultBits.append(extendedOnTime.encodeBinary());

    return resultBits;
  }

  @Override
  public final void decodeBinarySpecific(LLRPBitList binary) {
    int currentIndex = 0;
    vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    // Reads the 16 bits starting at bit 64, just after the two 32-bit header fields.
    extendedOnTime = new UnsignedShort(binary.subList(currentIndex, UnsignedShort.length()));
    currentIndex += UnsignedShort.length();

  }

  @Override
  public String getName() {
    return "$parameter.Name";
  }

  public UnsignedShort getExtendedOnTime() {
    return extendedOnTime;
  }

  // --------------------------
  /**
   * set extendedOnTime.
   *
   * @param extendedOnTime UnsignedShort
   */
  // --------------------------

  public void setExtendedOnTime(UnsignedShort extendedOnTime) {
    this.extendedOnTime = extendedOnTime;
  }

}
