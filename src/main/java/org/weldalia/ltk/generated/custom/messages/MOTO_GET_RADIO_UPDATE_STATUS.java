/*
 * Builds and parses a vendor-specific custom request whose body holds only its vendor identifier
 * and subtype. Encoding appends just those two fixed values. Decoding steps over the 32-bit
 * identifier and keeps the following byte in messageSubtype. The byte-array and bit-list
 * constructors pass the raw message to decodeBinary, and getResponseType returns RESPONSETYPE to
 * name the reply class.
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

public class MOTO_GET_RADIO_UPDATE_STATUS extends BinaryCustomMessage {

  /**
   * This type number is shared with the other message classes here, so the subtype constant below
   * is what distinguishes this message.
   */
  @Override
  public SignedShort getTypeNum() {
    return new SignedShort(1023);
  }

  public final static String RESPONSETYPE = "MOTO_GET_RADIO_UPDATE_STATUS_RESPONSE";

  static {
    Logger.getLogger(MOTO_GET_RADIO_UPDATE_STATUS.class);
  }

  public final static UTF8String vendor = new UTF8String("moto");
  /**
   * encodeBinarySpecific writes this after vendorIdentifier, and it is the only value that sets
   * this body apart from other payload-free messages.
   */
  public final static UnsignedByte subtype = new UnsignedByte(new Integer(14).byteValue());
  public final static UnsignedInteger vendorIdentifier = new UnsignedInteger(161);

  public SignedByte messageSubtype;

  public MOTO_GET_RADIO_UPDATE_STATUS () {
    super();
  }

  public MOTO_GET_RADIO_UPDATE_STATUS (LLRPBitList list) throws InvalidLLRPMessageException {
    super();
    decodeBinary(list.toByteArray());
  }

  public MOTO_GET_RADIO_UPDATE_STATUS (byte[] binaryMsg) throws InvalidLLRPMessageException {
    super();
    decodeBinary(binaryMsg);
  }

  @Override
  public String  getName() {
    return "MOTO_GET_RADIO_UPDATE_STATUS";
  }

  @Override
  public LLRPBitList  encodeBinarySpecific () {
    LLRPBitList resultBits = new LLRPBitList();
    resultBits.append(vendorIdentifier.encodeBinary());
    resultBits.append(subtype.encodeBinary());
    return resultBits;
  }

  @Override
  public void  decodeBinarySpecific (LLRPBitList binaryMessage) {
    int fieldOffset =0;

    // The identifier bits are skipped without comparing them to vendorIdentifier. The byte stored
    // in messageSubtype is likewise not checked against subtype.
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
