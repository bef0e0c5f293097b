/*
 * Models a Custom parameter with vendor 161 and subtype 906 that maps one antenna byte to three
 * 32-bit unsigned values, xpseudo, ypseudo and zpseudo, and an antenna group byte.
 * encodeBinarySpecific and decodeBinarySpecific share one field order: vendor, subtype, antenna,
 * x, y, z, group. All five data fields start null after the no-argument constructor and each must
 * be set before encoding. Instances built from bits or from a generic Custom parameter take every
 * field from the decoded data.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedByte;
import org.llrp.ltk.types.UnsignedInteger;

/**
 * class definition for the antenna map table parameter.
 */
public class MotoAntennaMapTable extends Custom {

  public static final Logger logger = Logger.getLogger(MotoAntennaMapTable.class);

  /**
   * Subtype 906, written by the no-argument constructor.
   */
  public static final int PARAMETER_SUBTYPE = 906;
  public static Integer length() {
    return 0;
  }
  /**
   * 8-bit field read at bit 64, right after vendor and subtype.
   */
  public UnsignedByte antenna;
  /**
   * The three 32-bit values follow the antenna byte at bits 72, 104 and 136.
   */
  public UnsignedInteger xpseudo;
  public UnsignedInteger ypseudo;
  public UnsignedInteger zpseudo;
  /**
   * Last field, at bit 168. The payload ends at bit 176, which is 22 bytes.
   */
  public UnsignedByte antennaGroup;

  public MotoAntennaMapTable() {
    super();
    vendorIdentifier = new UnsignedInteger(161);
    parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
  }

  public MotoAntennaMapTable(LLRPBitList list) {
    decodeBinary(list);
  }

  public MotoAntennaMapTable(Custom par) {
    decodeBinary(par.encodeBinary());
  }

  /**
   * Appends the seven fields in decode order: 32 + 32 + 8 + 32 + 32 + 32 + 8 = 176 bits.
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
    if (antenna == null) {
      logger.warn(" antenna not set");
    }
    resultBits.append(antenna.encodeBinary());
    if (xpseudo == null) {
      logger.warn(" xpseudo not set");
    }
    resultBits.append(xpseudo.encodeBinary());
    if (ypseudo == null) {
      logger.warn(" ypseudo not set");
    }
    resultBits.append(ypseudo.encodeBinary());
    if (zpseudo == null) {
      logger.warn(" zpseudo not set");
    }
    resultBits.append(zpseudo.encodeBinary());
    if (antennaGroup == null) {
      logger.warn(" antennaGroup not set");
    }
    resultBits.append(antennaGroup.encodeBinary());

    return resultBits;
  }

  /**
   * Offsets are counted in bits because the byte-wide antenna field leaves the 32-bit values
   * starting at bit 72, which is not a multiple of 32.
   */
  @Override
  public final void decodeBinarySpecific(LLRPBitList binary) {
    int currentIndex = 0;
    vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    // Byte fields are cut with a subList of exactly 8 bits, and 32-bit fields go through
    // LlrpUtil.bitsFromOffset. Both read from the shared currentIndex, so each step's advance must
    // equal its field width.
    antenna = new UnsignedByte(binary.subList(currentIndex, UnsignedByte.length()));
    currentIndex += UnsignedByte.length();
    xpseudo = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    ypseudo = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    zpseudo = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    // The group byte is read only after the three values have moved the index by 96 bits, from 72
    // to 168.
    antennaGroup = new UnsignedByte(binary.subList(currentIndex, UnsignedByte.length()));
    currentIndex += UnsignedByte.length();

  }

  @Override
  public String getName() {
    return "$parameter.Name";
  }

  public UnsignedByte getAntenna() {
    return antenna;
  }

  // --------------------------
  /**
   * set antenna.
   *
   * @param antenna UnsignedByte
   */
  // --------------------------

  public void setAntenna(UnsignedByte antenna) {
    this.antenna = antenna;
  }

  public UnsignedByte getAntennaGroup() {
    return antennaGroup;
  }

  // --------------------------
  /**
   * set antennaGroup.
   *
   * @param antennaGroup UnsignedByte
   */
  // --------------------------

  public void setAntennaGroup(UnsignedByte antennaGroup) {
    this.antennaGroup = antennaGroup;
  }

  public UnsignedInteger getXpseudo() {
    return xpseudo;
  }

  // --------------------------
  /**
   * set xpseudo.
   *
   * @param xpseudo UnsignedInteger
   */
  // --------------------------

  public void setXpseudo(UnsignedInteger xpseudo) {
    this.xpseudo = xpseudo;
  }

  public UnsignedInteger getYpseudo() {
    return ypseudo;
  }

  // --------------------------
  /**
   * set ypseudo.
   *
   * @param ypseudo UnsignedInteger
   */
  // --------------------------

  public void setYpseudo(UnsignedInteger ypseudo) {
    this.ypseudo = ypseudo;
  }

  public UnsignedInteger getZpseudo() {
    return zpseudo;
  }

  // --------------------------
  /**
   * set zpseudo.
   *
   * @param zpseudo UnsignedInteger
   */
  // --------------------------

  public void setZpseudo(UnsignedInteger zpseudo) {
    this.zpseudo = zpseudo;
  }

}
