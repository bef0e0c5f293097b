/*
 * Builds and parses a vendor-specific custom message that carries one UTF-8 command string.
 * Encoding writes the fixed vendor identifier, then the fixed subtype, then the string. Decoding
 * walks the same layout: it reads the subtype back into messageSubtype and the string into
 * c2Command. The byte-array and bit-list constructors hand the raw message to decodeBinary, which
 * is inherited from BinaryCustomMessage. getResponseType names the class expected in reply.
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
import org.llrp.ltk.types.UnsignedShort;

public class MOTO_C2_COMMAND extends BinaryCustomMessage {

  /**
   * Each of these message classes reports the same type number, so the vendor identifier and
   * subtype in the body are what tell the messages apart.
   */
  @Override
  public SignedShort getTypeNum() {
    return new SignedShort(1023);
  }

  public final static String RESPONSETYPE = "MOTO_C2_COMMAND_RESPONSE";
  public static final Logger logger = Logger
          .getLogger(MOTO_C2_COMMAND.class);

  public final static UTF8String vendor = new UTF8String("moto");
  /**
   * encodeBinarySpecific writes this right after the vendor identifier; decoding reads it back
   * into messageSubtype instead of comparing it with this constant.
   */
  public final static UnsignedByte subtype = new UnsignedByte(new Integer(16).byteValue());
  public final static UnsignedInteger vendorIdentifier = new UnsignedInteger(161);

  public SignedByte messageSubtype;
  public UTF8String c2Command;

  public MOTO_C2_COMMAND () {
    super();
  }

  public MOTO_C2_COMMAND (LLRPBitList list) throws InvalidLLRPMessageException {
    super();
    decodeBinary(list.toByteArray());
  }

  public MOTO_C2_COMMAND (byte[] binaryMsg) throws InvalidLLRPMessageException {
    super();
    decodeBinary(binaryMsg);
  }

  @Override
  public String  getName() {
    return "MOTO_C2_COMMAND";
  }

  @Override
  public LLRPBitList  encodeBinarySpecific () {
    LLRPBitList resultBits = new LLRPBitList();
    resultBits.append(vendorIdentifier.encodeBinary());
    resultBits.append(subtype.encodeBinary());
    resultBits.append(c2Command.encodeBinary());
    return resultBits;
  }

  @Override
  public void  decodeBinarySpecific (LLRPBitList binaryMessage) {
    int fieldOffset =0;
    int fieldLengthInBits=0;

    // The leading UnsignedInteger.length() bits hold the vendor identifier; they are stepped over,
    // not read.
    fieldOffset = fieldOffset + UnsignedInteger.length();
    this.messageSubtype = new SignedByte(binaryMessage.subList(fieldOffset, SignedByte.length()));
    fieldOffset = fieldOffset + SignedByte.length();

    fieldLengthInBits = UnsignedShort.length();
    // A 16-bit element count comes before the characters. For example, a count of 5 with an 8-bit
    // width from UTF8String.length() gives a span of 16 + 5 * 8 = 56 bits, counting the prefix.
    short arrayLength = (new UnsignedShort(binaryMessage.subList(fieldOffset, UnsignedShort.length()))).toShort();
    fieldLengthInBits = fieldLengthInBits + UTF8String.length() * arrayLength;

    // The subList starts at the count, so UTF8String receives the count prefix and the characters
    // together.
    this.c2Command = new UTF8String(binaryMessage.subList(fieldOffset, fieldLengthInBits));
    logger.debug("decoding array of type: " +"UTF8String"
            + " with " + fieldLengthInBits + " length");

    // This only logs when the span is not a whole number of bytes; no field is read after the
    // string, so the offset is left as it is.
    int remain = fieldLengthInBits%8;
    if(remain > 0) {
      logger.info("padding needed for c2Command ");
    }

  }

  public SignedByte  getMessageSubtype () {
    return this.messageSubtype;
  }

  public UTF8String  getc2Command () {
    return c2Command;
  }

  public void  setC2Command (UTF8String c2Command) {
    this.c2Command = c2Command;
  }

  @Override
  public String getResponseType() {
    return RESPONSETYPE;
  }

}
