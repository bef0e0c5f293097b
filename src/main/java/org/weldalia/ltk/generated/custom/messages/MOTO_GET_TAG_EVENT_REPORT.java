/*
 * Builds and parses a vendor-specific custom message whose body holds only its vendor identifier
 * and subtype. Encoding appends just those two fixed values. Decoding steps over the 32-bit
 * identifier and stores the following byte in messageSubtype. The byte-array and bit-list
 * constructors pass the raw message to decodeBinary, inherited from BinaryCustomMessage.
 */
package org.weldalia.ltk.generated.custom.messages;

import org.apache.log4j.Logger;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPMessage;
import org.llrp.ltk.types.SignedByte;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UTF8String;
import org.llrp.ltk.types.UnsignedByte;
import org.llrp.ltk.types.UnsignedInteger;

public class MOTO_GET_TAG_EVENT_REPORT extends BinaryCustomMessage {

  /**
   * This type number is shared with the other message classes here, so only the subtype below sets
   * this message apart.
   */
  @Override
  public SignedShort getTypeNum() {
    return new SignedShort(1023);
  }

  public final static String RESPONSETYPE = "";

  static {
    Logger.getLogger(MOTO_GET_TAG_EVENT_REPORT.class);
  }

  public final static UTF8String vendor = new UTF8String("moto");
  /**
   * encodeBinarySpecific writes this after vendorIdentifier; decoding reads the subtype back
   * without comparing it with this value.
   */
  public final static UnsignedByte subtype = new UnsignedByte(new Integer(2).byteValue());
  public final static UnsignedInteger vendorIdentifier = new UnsignedInteger(161);

  public SignedByte messageSubtype;

  public MOTO_GET_TAG_EVENT_REPORT () {
    super();
  }

  public MOTO_GET_TAG_EVENT_REPORT (LLRPBitList list) throws InvalidLLRPMessageException {
    super();
    decodeBinary(list.toByteArray());
  }

  public MOTO_GET_TAG_EVENT_REPORT (byte[] binaryMsg) throws InvalidLLRPMessageException {
    super();
    decodeBinary(binaryMsg);
  }

  @Override
  public String  getName() {
    return "MOTO_GET_TAG_EVENT_REPORT";
  }

  @Override
  public LLRPBitList  encodeBinarySpecific () {
    LLRPBitList resultBits = new LLRPBitList();
    // Nothing follows the subtype, so the body is always the identifier bits plus one byte.
    resultBits.append(vendorIdentifier.encodeBinary());
    resultBits.append(subtype.encodeBinary());
    return resultBits;
  }

  @Override
  public void  decodeBinarySpecific (LLRPBitList binaryMessage) {
    int fieldOffset =0;

    // These identifier bits are skipped and not checked against vendorIdentifier.
    fieldOffset = fieldOffset + UnsignedInteger.length();
    this.messageSubtype = new SignedByte(binaryMessage.subList(fieldOffset, SignedByte.length()));
    fieldOffset = fieldOffset + SignedByte.length();


  }

  public SignedByte  getMessageSubtype () {
    return this.messageSubtype;
  }

  @Override
  public String getResponseType() {
    return RESPONSETYPE;
  }

}
