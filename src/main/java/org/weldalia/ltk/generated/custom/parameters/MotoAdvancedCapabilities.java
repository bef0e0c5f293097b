/*
 * Models a Custom parameter with vendor identifier 161 and subtype 110 that carries a 32-bit
 * version, seven capability flags and one reserved bit. encodeBinarySpecific writes vendor,
 * subtype, version, the seven Bit fields and the reserved bits in one fixed order.
 * decodeBinarySpecific reads them back in the same order by moving a bit cursor, so a field that
 * is added or moved must be changed in both methods together. The no-argument constructor fills
 * only vendor and subtype, and the caller sets version and the flags through the setters before
 * encoding. The other two constructors build an instance by decoding bits, either raw or taken
 * from a generic Custom parameter.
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
 * class definition for the advanced capabilities parameter.
 */
public class MotoAdvancedCapabilities extends Custom {

  public static final Logger logger = Logger.getLogger(MotoAdvancedCapabilities.class);

  /**
   * Subtype 110, written into parameterSubtype by the no-argument constructor; the decoding paths
   * take the subtype from the bits instead.
   */
  public static final int PARAMETER_SUBTYPE = 110;
  public static Integer length() {
    return 0;
  }
  /**
   * Encoded as a 32-bit unsigned field right after the subtype, at bits 64 to 95 of the payload
   * counted from the vendor identifier.
   */
  public UnsignedInteger version;
  /**
   * The seven flags take one bit each, in the order declared here, so they sit at bits 96 to 102
   * of the payload.
   */
  public Bit canReportPhase;
  public Bit canSupportZone;
  public Bit canSupportAntennaRFConfig;
  public Bit canSupportPeriodicTagReports;
  public Bit canSupportSledBatteryStatus;
  public Bit canSupportLogicalAntenna;
  public Bit canReportGPS;
  /**
   * One reserved bit pads the seven flags to a full byte. Decoding steps over it without storing
   * it, so encoding writes whatever this field holds, not the bit that was received.
   */
  public BitList reserved = new BitList(1);

  /**
   * Sets vendor 161 and subtype 110. Version and all seven flags stay null until their setters are
   * called.
   */
  public MotoAdvancedCapabilities() {
    super();
    vendorIdentifier = new UnsignedInteger(161);
    parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
  }

  /**
   * Decodes a received bit list. The payload fields are filled by the decodeBinarySpecific
   * override below.
   */
  public MotoAdvancedCapabilities(LLRPBitList list) {
    decodeBinary(list);
  }

  /**
   * Turns a generic Custom parameter into this type by encoding it back to bits and decoding those
   * bits with this class's layout. The vendor and subtype come from par, not from the constants
   * used by the no-argument constructor.
   */
  public MotoAdvancedCapabilities(Custom par) {
    decodeBinary(par.encodeBinary());
  }

  /**
   * Builds the payload in the exact order decodeBinarySpecific reads it: 32 + 32 + 32 bits for
   * vendor, subtype and version, then 7 flag bits and 1 reserved bit, which is 104 bits or 13
   * bytes in all.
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
    if (version == null) {
      logger.warn(" version not set");
    }
    resultBits.append(version.encodeBinary());
    if (canReportPhase == null) {
      logger.warn(" canReportPhase not set");
    }
    resultBits.append(canReportPhase.encodeBinary());
    if (canSupportZone == null) {
      logger.warn(" canSupportZone not set");
    }
    resultBits.append(canSupportZone.encodeBinary());
    if (canSupportAntennaRFConfig == null) {
      logger.warn(" canSupportAntennaRFConfig not set");
    }
    resultBits.append(canSupportAntennaRFConfig.encodeBinary());
    if (canSupportPeriodicTagReports == null) {
      logger.warn(" canSupportPeriodicTagReports not set");
    }
    resultBits.append(canSupportPeriodicTagReports.encodeBinary());
    if (canSupportSledBatteryStatus == null) {
      logger.warn(" canSupportSledBatteryStatus not set");
    }
    resultBits.append(canSupportSledBatteryStatus.encodeBinary());
    if (canSupportLogicalAntenna == null) {
      logger.warn(" canSupportLogicalAntenna not set");
    }
    resultBits.append(canSupportLogicalAntenna.encodeBinary());
    if (canReportGPS == null) {
      logger.warn(" canReportGPS not set");
    }
    resultBits.append(canReportGPS.encodeBinary());
    resultBits.append(reserved.encodeBinary());

    return resultBits;
  }

  /**
   * Reads the payload with a running bit index. The three 32-bit fields move the index to 96, each
   * flag adds 1 to reach 103, and the reserved bit brings it to 104.
   */
  @Override
  public final void decodeBinarySpecific(LLRPBitList binary) {
    int currentIndex = 0;
    vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    version = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    // Each flag is the single bit at currentIndex. The list must reach at least bit 102 for
    // canReportGPS to be read.
    canReportPhase = new Bit(binary.get(currentIndex));
    currentIndex += Bit.length();
    canSupportZone = new Bit(binary.get(currentIndex));
    currentIndex += Bit.length();
    canSupportAntennaRFConfig = new Bit(binary.get(currentIndex));
    currentIndex += Bit.length();
    canSupportPeriodicTagReports = new Bit(binary.get(currentIndex));
    currentIndex += Bit.length();
    canSupportSledBatteryStatus = new Bit(binary.get(currentIndex));
    currentIndex += Bit.length();
    canSupportLogicalAntenna = new Bit(binary.get(currentIndex));
    currentIndex += Bit.length();
    canReportGPS = new Bit(binary.get(currentIndex));
    currentIndex += Bit.length();
    // Only advances past the reserved bit; the reserved field is not assigned here.
    currentIndex += reserved.length();

  }

  @Override
  public String getName() {
    return "$parameter.Name";
  }

  /**
   * Getters and setters hand the Bit reference through unchanged, and a flag set to null has no
   * bit to encode.
   */
  public Bit getCanReportGPS() {
    return canReportGPS;
  }

  // --------------------------
  /**
   * set canReportGPS.
   *
   * @param canReportGPS Bit
   */
  // --------------------------

  public void setCanReportGPS(Bit canReportGPS) {
    this.canReportGPS = canReportGPS;
  }

  public Bit getCanReportPhase() {
    return canReportPhase;
  }

  // --------------------------
  /**
   * set canReportPhase.
   *
   * @param canReportPhase Bit
   */
  // --------------------------

  public void setCanReportPhase(Bit canReportPhase) {
    this.canReportPhase = canReportPhase;
  }

  public Bit getCanSupportAntennaRFConfig() {
    return canSupportAntennaRFConfig;
  }

  // --------------------------
  /**
   * set canSupportAntennaRFConfig.
   *
   * @param canSupportAntennaRFConfig Bit
   */
  // --------------------------

  public void setCanSupportAntennaRFConfig(Bit canSupportAntennaRFConfig) {
    this.canSupportAntennaRFConfig = canSupportAntennaRFConfig;
  }

  public Bit getCanSupportLogicalAntenna() {
    return canSupportLogicalAntenna;
  }

  // --------------------------
  /**
   * set canSupportLogicalAntenna.
   *
   * @param canSupportLogicalAntenna Bit
   */
  // --------------------------

  public void setCanSupportLogicalAntenna(Bit canSupportLogicalAntenna) {
    this.canSupportLogicalAntenna = canSupportLogicalAntenna;
  }

  public Bit getCanSupportPeriodicTagReports() {
    return canSupportPeriodicTagReports;
  }

  // --------------------------
  /**
   * set canSupportPeriodicTagReports.
   *
   * @param canSupportPeriodicTagReports Bit
   */
  // --------------------------

  public void setCanSupportPeriodicTagReports(Bit canSupportPeriodicTagReports) {
    this.canSupportPeriodicTagReports = canSupportPeriodicTagReports;
  }

  public Bit getCanSupportSledBatteryStatus() {
    return canSupportSledBatteryStatus;
  }

  // --------------------------
  /**
   * set canSupportSledBatteryStatus.
   *
   * @param canSupportSledBatteryStatus Bit
   */
  // --------------------------

  public void setCanSupportSledBatteryStatus(Bit canSupportSledBatteryStatus) {
    this.canSupportSledBatteryStatus = canSupportSledBatteryStatus;
  }

  public Bit getCanSupportZone() {
    return canSupportZone;
  }

  // --------------------------
  /**
   * set canSupportZone.
   *
   * @param canSupportZone Bit
   */
  // --------------------------

  public void setCanSupportZone(Bit canSupportZone) {
    this.canSupportZone = canSupportZone;
  }

  public UnsignedInteger getVersion() {
    return version;
  }

  // --------------------------
  /**
   * set version.
   *
   * @param version UnsignedInteger
   */
  // --------------------------

  public void setVersion(UnsignedInteger version) {
    this.version = version;
  }

}
