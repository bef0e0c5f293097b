/*
 * Models a Custom parameter with vendor 161 and subtype 703 that has no fields of its own but
 * holds up to four optional nested custom parameters: stop condition, physical port config, query
 * config and extended on-time. Encoding appends vendor and subtype, then each nested parameter
 * that is not null, always in that order. Decoding walks the bits after the subtype through four
 * slots in the same order. Each slot reads one parameter header and keeps the parameter only if
 * its subtype fits that slot. A decode therefore keeps all present parameters only when they
 * arrive in slot order.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPNumberType;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

/**
 * class definition for the antenna configuration parameter.
 */
public class MotoAntennaConfig extends Custom {

  public static final Logger logger = Logger.getLogger(MotoAntennaConfig.class);

  /**
   * Subtype 703, set by the no-argument constructor. The other three subtypes this class checks
   * come from the nested classes' own PARAMETER_SUBTYPE constants.
   */
  public static final int PARAMETER_SUBTYPE = 703;
  public static Integer length() {
    return 0;
  }
  /**
   * Each nested parameter is optional. Null means it is skipped when encoding, and after decoding
   * it means no header matched that slot.
   */
  public MotoAntennaStopCondition motoAntennaStopCondition;
  public MotoAntennaPhysicalPortConfig motoAntennaPhysicalPortConfig;
  public MotoAntennaQueryConfig motoAntennaQueryConfig;
  public MotoAntennaExtendedOnTime motoAntennaExtendedOnTime;

  public MotoAntennaConfig() {
    super();
    vendorIdentifier = new UnsignedInteger(161);
    parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
  }

  public MotoAntennaConfig(LLRPBitList list) {
    decodeBinary(list);
  }

  /**
   * Turns a generic Custom parameter into this type by encoding it back to bits and decoding them
   * with the slot logic below.
   */
  public MotoAntennaConfig(Custom par) {
    decodeBinary(par.encodeBinary());
  }

  /**
   * A null nested parameter is only logged at info level and left out, so the payload length
   * varies: 64 bits for vendor and subtype plus the full encoding of each present parameter, in
   * slot order.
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
    if (motoAntennaStopCondition == null) {
      logger.info(" motoAntennaStopCondition not set");
    } else {
      resultBits.append(motoAntennaStopCondition.encodeBinary());
    }
    if (motoAntennaPhysicalPortConfig == null) {
      logger.info(" motoAntennaPhysicalPortConfig not set");
    } else {
      resultBits.append(motoAntennaPhysicalPortConfig.encodeBinary());
    }
    if (motoAntennaQueryConfig == null) {
      logger.info(" motoAntennaQueryConfig not set");
    } else {
      resultBits.append(motoAntennaQueryConfig.encodeBinary());
    }
    if (motoAntennaExtendedOnTime == null) {
      logger.info(" motoAntennaExtendedOnTime not set");
    } else {
      resultBits.append(motoAntennaExtendedOnTime.encodeBinary());
    }

    return resultBits;
  }

  /**
   * Each of the four blocks below follows one pattern: if bits remain, read the header at
   * currentIndex, test whether it belongs to this slot, and if so cut out parLength bits, decode
   * them into the field and advance by parLength.
   */
  @Override
  public final void decodeBinarySpecific(LLRPBitList binary) {
    int currentIndex = 0;
    vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    // With a payload of only 64 bits nothing more is read, and all four nested fields stay null
    // for an instance built from bits.
    if (currentIndex < binary.length()) {
      LLRPNumberType parTypeNum;
      Integer parLength = 0;
      // The first header bit chooses the form. Set means TV, with the type in the next 7 bits;
      // clear means TLV.
      if (binary.get(currentIndex)) {
        // TV-encoded parameter
        parTypeNum = new SignedShort(binary.subList(currentIndex + 1, 7));
      } else {
        // TLV-encoded: 6 reserved bits, 10-bit type, then the length in bytes
        parTypeNum = new SignedShort(binary.subList(currentIndex + 6, 10));
        UnsignedShort parLengthBytes = new UnsignedShort(binary.subList(currentIndex + 16, UnsignedShort.length()));
        // The TLV length counts bytes and covers the header as well, so multiplying by 8 gives the
        // whole span in bits. For example, a physical port config with length 16 gives parLength
        // 128: a 32-bit header, 32-bit vendor, 32-bit subtype and two 16-bit ports.
        parLength = parLengthBytes.toShort() * 8;
      }
      // A header is decoded here only when its type equals TYPENUM and its subtype is none of the
      // later slots'. Otherwise currentIndex does not move and the next block examines the same bits.
      if (parTypeNum.equals(TYPENUM) && !LlrpUtil.isCustomSubtype(binary, currentIndex, MotoAntennaPhysicalPortConfig.PARAMETER_SUBTYPE,
          MotoAntennaQueryConfig.PARAMETER_SUBTYPE, MotoAntennaExtendedOnTime.PARAMETER_SUBTYPE)) {
        // A TV header has no length field, so the span is taken from the nested class's length()
        // instead.
        if (binary.get(currentIndex)) {
          parLength = MotoAntennaStopCondition.length();
        }
        // parHead starts at the header itself, so the nested constructor decodes header and
        // payload together.
        LLRPBitList parHead = binary.subList(currentIndex, parLength);
        motoAntennaStopCondition = new MotoAntennaStopCondition(parHead);
        // Moving past this parameter lets the next slot inspect the one that follows.
        currentIndex += parLength;
      } else {
        // parameter not set
        logger.info("parameter " + motoAntennaStopCondition + " not set");
      }
    }
    if (currentIndex < binary.length()) {
      LLRPNumberType parTypeNum;
      Integer parLength = 0;
      if (binary.get(currentIndex)) {
        // TV-encoded parameter
        parTypeNum = new SignedShort(binary.subList(currentIndex + 1, 7));
      } else {
        // TLV-encoded: 6 reserved bits, 10-bit type, then the length in bytes
        parTypeNum = new SignedShort(binary.subList(currentIndex + 6, 10));
        UnsignedShort parLengthBytes = new UnsignedShort(binary.subList(currentIndex + 16, UnsignedShort.length()));
        parLength = parLengthBytes.toShort() * 8;
      }
      // This slot takes only a Custom-type header with subtype 705. Anything else leaves
      // currentIndex unmoved for the next slot. If a 710 query config arrived before a 705 port
      // config, slots two and three would skip the port config's header... rather, slots one and
      // two skip the 710 header, slot three decodes it, and slot four then rejects the 705 header,
      // so the port config is not kept.
      if (parTypeNum.equals(TYPENUM) && LlrpUtil.isCustomSubtype(binary, currentIndex, MotoAntennaPhysicalPortConfig.PARAMETER_SUBTYPE)) {
        if (binary.get(currentIndex)) {
          // Same TV fallback as the first slot, using this class's length().
          parLength = MotoAntennaPhysicalPortConfig.length();
        }
        LLRPBitList parHead = binary.subList(currentIndex, parLength);
        motoAntennaPhysicalPortConfig = new MotoAntennaPhysicalPortConfig(parHead);
        currentIndex += parLength;
      } else {
        // parameter not set
        logger.info("parameter " + motoAntennaPhysicalPortConfig + " not set");
      }
    }
    if (currentIndex < binary.length()) {
      LLRPNumberType parTypeNum;
      Integer parLength = 0;
      if (binary.get(currentIndex)) {
        // TV-encoded parameter
        parTypeNum = new SignedShort(binary.subList(currentIndex + 1, 7));
      } else {
        // TLV-encoded: 6 reserved bits, 10-bit type, then the length in bytes
        parTypeNum = new SignedShort(binary.subList(currentIndex + 6, 10));
        UnsignedShort parLengthBytes = new UnsignedShort(binary.subList(currentIndex + 16, UnsignedShort.length()));
        parLength = parLengthBytes.toShort() * 8;
      }
      // This slot takes only subtype 710, the query config.
      if (parTypeNum.equals(TYPENUM) && LlrpUtil.isCustomSubtype(binary, currentIndex, MotoAntennaQueryConfig.PARAMETER_SUBTYPE)) {
        if (binary.get(currentIndex)) {
          parLength = MotoAntennaQueryConfig.length();
        }
        LLRPBitList parHead = binary.subList(currentIndex, parLength);
        motoAntennaQueryConfig = new MotoAntennaQueryConfig(parHead);
        currentIndex += parLength;
      } else {
        // parameter not set
        logger.info("parameter " + motoAntennaQueryConfig + " not set");
      }
    }
    if (currentIndex < binary.length()) {
      LLRPNumberType parTypeNum;
      Integer parLength = 0;
      if (binary.get(currentIndex)) {
        // TV-encoded parameter
        parTypeNum = new SignedShort(binary.subList(currentIndex + 1, 7));
      } else {
        // TLV-encoded: 6 reserved bits, 10-bit type, then the length in bytes
        parTypeNum = new SignedShort(binary.subList(currentIndex + 6, 10));
        UnsignedShort parLengthBytes = new UnsignedShort(binary.subList(currentIndex + 16, UnsignedShort.length()));
        parLength = parLengthBytes.toShort() * 8;
      }
      // The last slot takes only subtype 715. Any bits left after it are not examined.
      if (parTypeNum.equals(TYPENUM) && LlrpUtil.isCustomSubtype(binary, currentIndex, MotoAntennaExtendedOnTime.PARAMETER_SUBTYPE)) {
        if (binary.get(currentIndex)) {
          parLength = MotoAntennaExtendedOnTime.length();
        }
        LLRPBitList parHead = binary.subList(currentIndex, parLength);
        motoAntennaExtendedOnTime = new MotoAntennaExtendedOnTime(parHead);
        // After this step currentIndex sits just past the extended on-time parameter, and the
        // method ends.
        currentIndex += parLength;
      } else {
        // parameter not set
        logger.info("parameter " + motoAntennaExtendedOnTime + " not set");
      }
    }

  }

  @Override
  public String getName() {
    return "$parameter.Name";
  }

  /**
   * Accessors return and store the nested objects as given, and null marks a parameter as absent
   * for encodeBinarySpecific.
   */
  public MotoAntennaExtendedOnTime getMotoAntennaExtendedOnTime() {
    return motoAntennaExtendedOnTime;
  }

  // --------------------------
  /**
   * set motoAntennaExtendedOnTime.
   *
   * @param extendedOnTime MotoAntennaExtendedOnTime
   */
  // --------------------------

  public void setMotoAntennaExtendedOnTime(MotoAntennaExtendedOnTime extendedOnTime) {
    this.motoAntennaExtendedOnTime = extendedOnTime;
  }

  public MotoAntennaPhysicalPortConfig getMotoAntennaPhysicalPortConfig() {
    return motoAntennaPhysicalPortConfig;
  }

  // --------------------------
  /**
   * set motoAntennaPhysicalPortConfig.
   *
   * @param motoAntennaPhysicalPortConfig MotoAntennaPhysicalPortConfig
   */
  // --------------------------

  public void setMotoAntennaPhysicalPortConfig(
      MotoAntennaPhysicalPortConfig motoAntennaPhysicalPortConfig) {
    this.motoAntennaPhysicalPortConfig = motoAntennaPhysicalPortConfig;
  }

  public MotoAntennaQueryConfig getMotoAntennaQueryConfig() {
    return motoAntennaQueryConfig;
  }

  // --------------------------
  /**
   * set motoAntennaQueryConfig.
   *
   * @param motoAntennaQueryConfig MotoAntennaQueryConfig
   */
  // --------------------------

  public void setMotoAntennaQueryConfig(MotoAntennaQueryConfig motoAntennaQueryConfig) {
    this.motoAntennaQueryConfig = motoAntennaQueryConfig;
  }

  public MotoAntennaStopCondition getMotoAntennaStopCondition() {
    return motoAntennaStopCondition;
  }

  // --------------------------
  /**
   * set motoAntennaStopCondition.
   *
   * @param motoAntennaStopCondition MotoAntennaStopCondition
   */
  // --------------------------

  public void setMotoAntennaStopCondition(MotoAntennaStopCondition motoAntennaStopCondition) {
    this.motoAntennaStopCondition = motoAntennaStopCondition;
  }

}
