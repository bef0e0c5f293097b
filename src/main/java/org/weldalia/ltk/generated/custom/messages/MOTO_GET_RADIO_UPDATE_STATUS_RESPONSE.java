/*
 * Builds and parses the reply to the radio update status request: an LLRPStatus parameter followed
 * by a custom MotoRadioUpdateStatusInfo parameter. Encoding writes the vendor identifier, subtype,
 * status and info in that order. Decoding steps over the identifier and reads the subtype. For
 * each of the two parameters in turn, it reads the header for type and length, checks the type,
 * decodes exactly that span and then advances. The parameters must arrive in this order, because
 * each position accepts only its expected type.
 */
package org.weldalia.ltk.generated.custom.messages;


import org.apache.log4j.Logger;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
import org.weldalia.ltk.generated.custom.parameters.MotoRadioUpdateStatusInfo;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.generated.parameters.LLRPStatus;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPMessage;
import org.llrp.ltk.types.LLRPNumberType;
import org.llrp.ltk.types.SignedByte;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UTF8String;
import org.llrp.ltk.types.UnsignedByte;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MOTO_GET_RADIO_UPDATE_STATUS_RESPONSE extends BinaryCustomMessage {

  @Override
  public SignedShort getTypeNum() {
    return new SignedShort(1023);
  }

  public final static String RESPONSETYPE = "";

  static {
    Logger.getLogger(MOTO_GET_RADIO_UPDATE_STATUS_RESPONSE.class);
  }

  public final static UTF8String vendor = new UTF8String("moto");
  public final static UnsignedByte subtype = new UnsignedByte(new Integer(15).byteValue());
  public final static UnsignedInteger vendorIdentifier = new UnsignedInteger(161);

  public SignedByte messageSubtype;
  public LLRPStatus llrpStatus;
  public MotoRadioUpdateStatusInfo motoRadioUpdateStatusInfo;

  public MOTO_GET_RADIO_UPDATE_STATUS_RESPONSE () {
    super();
  }

  public MOTO_GET_RADIO_UPDATE_STATUS_RESPONSE (LLRPBitList list) throws InvalidLLRPMessageException {
    super();
    decodeBinary(list.toByteArray());
  }

  public MOTO_GET_RADIO_UPDATE_STATUS_RESPONSE (byte[] binaryMsg) throws InvalidLLRPMessageException {
    super();
    decodeBinary(binaryMsg);
  }

  @Override
  public String  getName() {
    return "MOTO_GET_RADIO_UPDATE_STATUS_RESPONSE";
  }

  @Override
  public LLRPBitList  encodeBinarySpecific () {
    LLRPBitList resultBits = new LLRPBitList();
    resultBits.append(vendorIdentifier.encodeBinary());
    resultBits.append(subtype.encodeBinary());
    resultBits.append(llrpStatus.encodeBinary());
    resultBits.append(motoRadioUpdateStatusInfo.encodeBinary());
    return resultBits;
  }

  @Override
  public void  decodeBinarySpecific (LLRPBitList binaryMessage) {
    int fieldOffset =0;

    fieldOffset = fieldOffset + UnsignedInteger.length();
    this.messageSubtype = new SignedByte(binaryMessage.subList(fieldOffset, SignedByte.length()));
    fieldOffset = fieldOffset + SignedByte.length();

    // TV parameters set the first header bit and carry a 7-bit type. TLV parameters clear it and
    // have 6 reserved bits and then a 10-bit type, hence the two different subList offsets.
    boolean tvBit = binaryMessage.get(fieldOffset);
    LLRPNumberType type;

    if (tvBit) {
      type = new SignedShort(binaryMessage.subList(fieldOffset + 1, 7));
    } else {
      type = new SignedShort(binaryMessage.subList(fieldOffset + 6, 10));
    }

    // The TLV length field starts 16 bits into the header and counts bytes, header included, so
    // multiplying by 8 gives bits; a length of 10 yields 80 bits. For a TV header, the fixed
    // LLRPStatus.length() is used instead.
    int length = (new UnsignedShort(
            binaryMessage.subList(fieldOffset + 10 +  6, UnsignedShort.length())))
            .toShort()*8;
    if (tvBit){
      length = LLRPStatus.length();
    }
    if (!type.equals(LLRPStatus.TYPENUM)) {
      throw new MissingParameterException("parameter expected: LLRPStatus but recieved " + type);
    }
    this.llrpStatus =  new LLRPStatus(binaryMessage.subList(
            fieldOffset, length));
    // Advancing by the status length puts fieldOffset on the header of the second parameter.
    fieldOffset += length;

    boolean tvBit1 = binaryMessage.get(fieldOffset);
    LLRPNumberType type1;

    if (tvBit1) {
      type1 = new SignedShort(binaryMessage.subList(fieldOffset + 1, 7));
    } else {
      type1 = new SignedShort(binaryMessage.subList(fieldOffset + 6, 10));
    }

    // The second header is read the same way as the first, starting from the advanced offset.
    int length1 = (new UnsignedShort(
            binaryMessage.subList(fieldOffset + 10 +  6, UnsignedShort.length())))
            .toShort()*8;
    if (tvBit1){
      // For a TV-encoded header, the fixed MotoRadioUpdateStatusInfo.length() replaces the length
      // field.
      length1 = MotoRadioUpdateStatusInfo.length();
    }
    // The second parameter must carry the generic Custom type number, and anything else throws
    // MissingParameterException. Its whole span is then handed to MotoRadioUpdateStatusInfo to
    // decode.
    if (!type1.equals(Custom.TYPENUM)) {
      throw new MissingParameterException("parameter expected: MotoRadioUpdateStatusInfo but recieved " + type1);
    }
    this.motoRadioUpdateStatusInfo =  new MotoRadioUpdateStatusInfo(binaryMessage.subList(
            fieldOffset, length1));
  }

  public SignedByte  getMessageSubtype () {
    return this.messageSubtype;
  }

  public LLRPStatus  getLLRPStatus () {
    return llrpStatus;
  }

  public void  setLLRPStatus (LLRPStatus llrpstatus) {
    this.llrpStatus = llrpstatus;
  }

  public MotoRadioUpdateStatusInfo  getMotoRadioUpdateStatusInfo () {
    return motoRadioUpdateStatusInfo;
  }

  public void  setMotoRadioUpdateStatusInfo (MotoRadioUpdateStatusInfo motoRadioUpdateStatusInfo) {
    this.motoRadioUpdateStatusInfo = motoRadioUpdateStatusInfo;
  }

  @Override
  public String getResponseType() {
    return RESPONSETYPE;
  }

}
