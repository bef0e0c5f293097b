/*
 * Models a Custom parameter with vendor 161 and subtype 705 that carries a physical transmit port
 * and a physical receive port, both 16-bit unsigned. Encoding writes vendor, subtype, transmit,
 * then receive, and decoding reads them back in that order from a 96-bit payload.
 * MotoAntennaConfig places this class in its second nested slot, matched on subtype 705.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

/**
 * class definition for the antenna physical port config parameter.
 */
public class MotoAntennaPhysicalPortConfig extends Custom {

  public static final Logger logger = Logger.getLogger(MotoAntennaPhysicalPortConfig.class);

  /**
   * Subtype 705, the value MotoAntennaConfig checks for its second slot.
   */
  public static final int PARAMETER_SUBTYPE = 705;
  public static Integer length() {
    return 0;
  }
  /**
   * The transmit port comes first in both methods, at bit 64. Swapping the two field steps in only
   * one method would exchange the ports on a round trip.
   */
  public UnsignedShort physicalTransmitPort;
  /**
   * The receive port sits at bit 80, and the payload ends at bit 96, which is 12 bytes.
   */
  public UnsignedShort physicalReceivePort;

  public MotoAntennaPhysicalPortConfig() {
    super();
    vendorIdentifier = new UnsignedInteger(161);
    parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
  }

  public MotoAntennaPhysicalPortConfig(LLRPBitList list) {
    decodeBinary(list);
  }

  /**
   * Re-encodes a generic Custom parameter and decodes the bits with this two-port layout.
   */
  public MotoAntennaPhysicalPortConfig(Custom par) {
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
    if (physicalTransmitPort == null) {
      logger.warn(" physicalTransmitPort not set");
    }
    resultBits.append(physicalTransmitPort.encodeBinary());
    if (physicalReceivePort == null) {
      logger.warn(" physicalReceivePort not set");
    }
    resultBits.append(physicalReceivePort.encodeBinary());

    return resultBits;
  }

  @Override
  public final void decodeBinarySpecific(LLRPBitList binary) {
    int currentIndex = 0;
    vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, currentIndex));
    currentIndex += UnsignedInteger.length();
    // Each port is a 16-bit subList taken at the running index, so the two reads cover bits 64 to
    // 79 and 80 to 95.
    physicalTransmitPort = new UnsignedShort(binary.subList(currentIndex, UnsignedShort.length()));
    currentIndex += UnsignedShort.length();
    physicalReceivePort = new UnsignedShort(binary.subList(currentIndex, UnsignedShort.length()));
    currentIndex += UnsignedShort.length();

  }

  @Override
  public String getName() {
    return "$parameter.Name";
  }

  public UnsignedShort getPhysicalReceivePort() {
    return physicalReceivePort;
  }

  // --------------------------
  /**
   * set physicalReceivePort.
   *
   * @param physicalReceivePort UnsignedShort
   */
  // --------------------------

  public void setPhysicalReceivePort(UnsignedShort physicalReceivePort) {
    this.physicalReceivePort = physicalReceivePort;
  }

  public UnsignedShort getPhysicalTransmitPort() {
    return physicalTransmitPort;
  }

  // --------------------------
  /**
   * set physicalTransmitPort.
   *
   * @param physicalTransmitPort UnsignedShort
   */
  // --------------------------

  public void setPhysicalTransmitPort(UnsignedShort physicalTransmitPort) {
    this.physicalTransmitPort = physicalTransmitPort;
  }

}
