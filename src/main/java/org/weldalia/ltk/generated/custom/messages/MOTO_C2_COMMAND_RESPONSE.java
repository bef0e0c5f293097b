/*
 * Builds and parses the reply to the command message: a UTF-8 response string followed by an
 * LLRPStatus parameter. Encoding writes the vendor identifier, subtype, string and status in that
 * order. Decoding steps over the vendor identifier and reads the subtype. It then sizes the string
 * from its count prefix and pads to a byte boundary. Finally it reads the parameter header to size
 * and check the status before decoding it.
 */
package org.weldalia.ltk.generated.custom.messages;


import org.apache.log4j.Logger;
import org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import org.llrp.ltk.exceptions.MissingParameterException;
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

public class MOTO_C2_COMMAND_RESPONSE extends BinaryCustomMessage {

  @Override
  public SignedShort getTypeNum() {
    return new SignedShort(1023);
  }

  public final static String RESPONSETYPE = "";
  public static final Logger logger = Logger
          .getLogger(MOTO_C2_COMMAND_RESPONSE.class);

  public final static UTF8String vendor = new UTF8String("moto");
  public final static UnsignedByte subtype = new UnsignedByte(new Integer(17).byteValue());
  public final static UnsignedInteger vendorIdentifier = new UnsignedInteger(161);

  public SignedByte messageSubtype;
  public UTF8String c2Response;
  public LLRPStatus llrpStatus;

  public MOTO_C2_COMMAND_RESPONSE () {
    super();
  }

  public MOTO_C2_COMMAND_RESPONSE (LLRPBitList list) throws InvalidLLRPMessageException {
    super();
    decodeBinary(list.toByteArray());
  }

  public MOTO_C2_COMMAND_RESPONSE (byte[] binaryMsg) throws InvalidLLRPMessageException {
    super();
    decodeBinary(binaryMsg);
  }

  @Override
  public String  getName() {
    return "MOTO_C2_COMMAND_RESPONSE";
  }

  @Override
  public LLRPBitList  encodeBinarySpecific () {
    LLRPBitList resultBits = new LLRPBitList();
    resultBits.append(vendorIdentifier.encodeBinary());
    resultBits.append(subtype.encodeBinary());
    resultBits.append(c2Response.encodeBinary());
    resultBits.append(llrpStatus.encodeBinary());
    return resultBits;
  }

  @Override
  public void  decodeBinarySpecific (LLRPBitList binaryMessage) {
    int fieldOffset =0;
    int fieldLengthInBits=0;

    fieldOffset = fieldOffset + UnsignedInteger.length();
    this.messageSubtype = new SignedByte(binaryMessage.subList(fieldOffset, SignedByte.length()));
    fieldOffset = fieldOffset + SignedByte.length();

    fieldLengthInBits = UnsignedShort.length();
    short arrayLength = (new UnsignedShort(binaryMessage.subList(fieldOffset, UnsignedShort.length()))).toShort();
    // This is the string's span in bits, count prefix included; for example, a count of 3 with
    // 8-bit characters gives 16 + 24 = 40 bits.
    fieldLengthInBits = fieldLengthInBits + UTF8String.length() * arrayLength;

    this.c2Response = new UTF8String(binaryMessage.subList(fieldOffset, fieldLengthInBits));
    logger.debug("decoding array of type: " +"UTF8String"
            + " with " + fieldLengthInBits + " length");
    // Moving past the string leaves fieldOffset at the start of whatever follows it.
    fieldOffset = fieldOffset + fieldLengthInBits;

    // add padding bits to skip correct number of elements
    int remain = fieldLengthInBits%8;
    // This rounds the offset up to the next byte boundary: with remain 3, the offset grows by 8 -
    // 3 = 5 bits.
    if(remain > 0) {
      fieldOffset = fieldOffset + (8- remain );
      logger.info("padding needed for c2Response ");
    }

    // The first header bit of an LLRP parameter sets TV apart from TLV. In a TV parameter it is 1
    // and a 7-bit type follows. In a TLV parameter it is 0, followed by 6 reserved bits and a
    // 10-bit type, which is why the two subList offsets differ.
    boolean tvBit = binaryMessage.get(fieldOffset);
    LLRPNumberType type;

    if (tvBit) {
      type = new SignedShort(binaryMessage.subList(fieldOffset + 1, 7 ));
    } else {
      type = new SignedShort(binaryMessage.subList(fieldOffset + 6,10 ));
    }

    // The TLV length field starts 16 bits into the header and counts bytes, so it is multiplied by
    // 8; a length field of 8 gives 64 bits. A TV parameter has no length field, so the fixed
    // LLRPStatus.length() takes its place.
    int length = (new UnsignedShort(
            binaryMessage.subList(fieldOffset + 10 +  6, UnsignedShort.length())))
            .toShort()*8;
    if (tvBit){
      length = LLRPStatus.length();
    }
    // Any other parameter type at this position throws MissingParameterException before llrpStatus
    // is assigned.
    if (!type.equals(LLRPStatus.TYPENUM)) {
      throw new MissingParameterException("parameter expected: LLRPStatus but recieved " + type);
    }
    this.llrpStatus =  new LLRPStatus(binaryMessage.subList(
            fieldOffset, length));
  }

  public SignedByte  getMessageSubtype () {
    return this.messageSubtype;
  }

  public UTF8String  getc2Response () {
    return c2Response;
  }

  public void  setC2Response (UTF8String c2Response) {
    this.c2Response = c2Response;
  }

  public LLRPStatus  getLLRPStatus () {
    return llrpStatus;
  }

  public void  setLLRPStatus (LLRPStatus llrpstatus) {
    this.llrpStatus = llrpstatus;
  }

  @Override
  public String getResponseType() {
    return RESPONSETYPE;
  }

}
