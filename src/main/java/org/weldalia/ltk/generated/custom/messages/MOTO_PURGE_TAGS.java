/*
 * Builds and parses a vendor-specific custom request carrying one flag bit, seven reserved bits
 * and a list of EPCData parameters. Encoding writes the vendor identifier, subtype, flag, reserved
 * bits and each list element in order. Decoding steps over the identifier, reads the subtype and
 * flag, and skips the reserved bits. It then decodes EPCData parameters one after another from
 * their TLV lengths. It stops when the message ends or a length is zero or negative.
 */
package org.weldalia.ltk.generated.custom.messages;



import org.apache.log4j.Logger;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.generated.parameters.EPCData;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPMessage;
import org.llrp.ltk.types.SignedByte;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UTF8String;
import org.llrp.ltk.types.UnsignedByte;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MOTO_PURGE_TAGS extends BinaryCustomMessage {

  @Override
  public SignedShort getTypeNum() {
    return new SignedShort(1023);
  }

  public final static String RESPONSETYPE = "MOTO_PURGE_TAGS_RESPONSE";

  static {
    Logger.getLogger(MOTO_PURGE_TAGS.class);
  }

  public final static UTF8String vendor = new UTF8String("moto");
  public final static UnsignedByte subtype = new UnsignedByte(new Integer(3).byteValue());
  public final static UnsignedInteger vendorIdentifier = new UnsignedInteger(161);

  public SignedByte messageSubtype;
  public Bit purgeTagEventStateOnly;
  /**
   * The seven reserved bits after the one-bit flag complete a byte, so the EPCData parameters
   * start byte-aligned.
   */
  public BitList reserved = new BitList(7);
  public java.util.List<EPCData> epcDataList = new java.util.LinkedList<EPCData>();

  public MOTO_PURGE_TAGS () {
    super();
  }

  public MOTO_PURGE_TAGS (LLRPBitList list) throws InvalidLLRPMessageException {
    super();
    decodeBinary(list.toByteArray());
  }

  public MOTO_PURGE_TAGS (byte[] binaryMsg) throws InvalidLLRPMessageException {
    super();
    decodeBinary(binaryMsg);
  }

  @Override
  public String  getName() {
    return "MOTO_PURGE_TAGS";
  }

  @Override
  public LLRPBitList  encodeBinarySpecific () {
    LLRPBitList resultBits = new LLRPBitList();
    resultBits.append(vendorIdentifier.encodeBinary());
    resultBits.append(subtype.encodeBinary());
    resultBits.append(purgeTagEventStateOnly.encodeBinary());
    resultBits.append(reserved.encodeBinary());
    for (EPCData epcData : this.epcDataList) {
      resultBits.append(epcData.encodeBinary());
    }
    return resultBits;
  }

  @Override
  public void  decodeBinarySpecific (LLRPBitList binaryMessage) {
    int fieldOffset =0;
    int epcDataStart=0;

    fieldOffset = fieldOffset + UnsignedInteger.length();
    this.messageSubtype = new SignedByte(binaryMessage.subList(fieldOffset, SignedByte.length()));
    fieldOffset = fieldOffset + SignedByte.length();

    this.purgeTagEventStateOnly = new Bit(binaryMessage.get(fieldOffset));
    fieldOffset = fieldOffset + Bit.length();

    // The reserved bits are skipped by their count, not read into reserved.
    epcDataStart = fieldOffset + (reserved.length());

    // A fresh list replaces any elements that were set before decoding.
    this.epcDataList  = new java.util.LinkedList<EPCData>();
    // Each pass decodes one parameter, and i advances by that parameter's length in bits.
    for (int i = epcDataStart; i < binaryMessage.length();) {

      EPCData element;
      new SignedShort(binaryMessage.subList(i + 6,10 ));

      // The TLV length field sits 16 bits into the header and counts bytes, so multiplying by 8
      // gives bits; 12 bytes becomes 96 bits.
      int length = (new UnsignedShort(
              binaryMessage.subList(i + 10 +  6, UnsignedShort.length())))
              .toShort()*8;
      // A zero length would leave i where it is, so the loop stops instead of repeating on the
      // same bits.
      if (length <= 0) {
        break;
      }
      element = new EPCData(binaryMessage.subList(i, length));
      this.epcDataList.add(element);
      i = i + length;
    }
  }

  public SignedByte  getMessageSubtype () {
    return this.messageSubtype;
  }

  public Bit  getPurgeTagEventStateOnly () {
    return purgeTagEventStateOnly;
  }

  public void  setPurgeTagEventStateOnly (Bit purgeTagEventStateOnly) {
    this.purgeTagEventStateOnly = purgeTagEventStateOnly;
  }

  public java.util.List<EPCData>  getEPCDataList () {
    return epcDataList;
  }

  public void  setEPCDataList (java.util.List<EPCData> epcDataList) {
    this.epcDataList = epcDataList;
  }
  public void  addToEPCDataList (EPCData epcData) {
    // This recreates the list after setEPCDataList was given null, so the add below always has a
    // list to append to.
    if (this.epcDataList == null){
      this.epcDataList = new java.util.LinkedList<EPCData>();
    }
    this.epcDataList.add(epcData);
  }

  @Override
  public String getResponseType() {
    return RESPONSETYPE;
  }

}
