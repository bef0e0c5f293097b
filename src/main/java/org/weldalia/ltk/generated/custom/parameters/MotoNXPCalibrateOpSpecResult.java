/*
 * Maps one vendor-specific LLRP Custom result parameter between typed fields and its bit encoding.
 * An instance is either built empty and filled through setters, or decoded from an LLRPBitList or
 * from an existing Custom. encodeBinarySpecific and decodeBinarySpecific walk the same field
 * order: vendorIdentifier, parameterSubtype, result, opSpecID, then the count-prefixed readData
 * words. That shared order is what lets a value encoded here decode back to the same fields. All
 * state lives in the public fields, which the getters and setters read and write directly.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoNXPOpSpecResultType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;
import org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoNXPCalibrateOpSpecResult
      extends Custom
{
   
   public static final Logger logger = Logger.getLogger(MotoNXPCalibrateOpSpecResult.class);
   
   /* PARAMETER_SUBTYPE = 462 */
   public static final int PARAMETER_SUBTYPE = 0x01ce;
   
   /**
    * Status field whose bit width comes from MotoNXPOpSpecResultType.length(); that width fixes
    * where opSpecID starts when decoding.
    */
   public MotoNXPOpSpecResultType result;
   public UnsignedShort opSpecID;
   /**
    * Variable-length word array, last in the payload; its wire size depends on how many words it
    * holds.
    */
   public UnsignedShortArray_HEX readData;
   
   /**
    * Builds an empty instance with the header already stamped: vendor identifier 0xa1 and this
    * class's PARAMETER_SUBTYPE, the two values decodeBinarySpecific reads back first. The result,
    * opSpecID and readData fields must be set before encoding, because encodeBinarySpecific
    * appends each of them.
    */
   public MotoNXPCalibrateOpSpecResult(){
      super();
      this.vendorIdentifier
               = new UnsignedInteger(0xa1);
      this.parameterSubtype
               = new UnsignedInteger(
                        MotoNXPCalibrateOpSpecResult.PARAMETER_SUBTYPE);
   }/* end constructor */
   
   
   /**
    * Reinterprets a generic Custom as this type by encoding it to bits and decoding those bits
    * with this class's layout; the header values are taken from the bits as found.
    */
   public MotoNXPCalibrateOpSpecResult(Custom current){
      decodeBinary(current.encodeBinary());
   }/* end MotoNXPCalibrateOpSpecResult() */
   
   
   public MotoNXPCalibrateOpSpecResult(LLRPBitList binary){
      decodeBinary(binary);
   }/* end MotoNXPCalibrateOpSpecResult() */
   
   
   @Override
   public LLRPBitList encodeBinarySpecific(){
      // Fields are appended in exactly the order decodeBinarySpecific reads them, header first;
      // changing the order on one side only breaks the round trip.
      LLRPBitList binary = new LLRPBitList();
      
      if (vendorIdentifier == null)
         logger.warn(" vendorIdentifier" + " not set");
      binary.append(this.vendorIdentifier.encodeBinary());
      
      if (parameterSubtype == null)
         logger.warn(" parameterSubtype" + " not set");
      binary.append(this.parameterSubtype.encodeBinary());
      
      if (this.result == null)
         logger.warn(" result" + " not set");
      binary.append(this.result.encodeBinary());
      
      if (this.opSpecID == null)
         logger.warn(" opSpecID" + " not set");
      binary.append(this.opSpecID.encodeBinary());
      
      if (this.readData == null)
         logger.warn(" readData" + " not set");
      // The decoder expects a 16-bit element count at the start of this segment, so readData's
      // encoding has to supply it there.
      binary.append(this.readData.encodeBinary());
      
      return binary;
   }/* end encodeBinarySpecific() */
   
   
   @Override
   public final void decodeBinarySpecific(LLRPBitList binarySpecific){
      int lastIndex;
      // currentIndex is a bit offset into binarySpecific that advances by each field's width, so
      // every read depends on the ones before it. For example, the two 32-bit header fields span
      // bits 0 to 63, and result starts at bit 64.
      int currentIndex = 0;
      
      this.vendorIdentifier
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      this.parameterSubtype
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      // subList takes a start and a length rather than an end index; here the length is
      // MotoNXPOpSpecResultType.length() bits.
      this.result
               = new MotoNXPOpSpecResultType(binarySpecific.subList(
                        Integer.valueOf(currentIndex),
                        Integer.valueOf(MotoNXPOpSpecResultType.length())));
      currentIndex = currentIndex + MotoNXPOpSpecResultType.length();
      
      this.opSpecID
               = new UnsignedShort(binarySpecific.subList(Integer.valueOf(currentIndex), UnsignedShort.length()));
      currentIndex = currentIndex + UnsignedShort.length();
      
      // the array is prefixed by its element count
      lastIndex
               = new UnsignedShort(binarySpecific.subList(Integer.valueOf(currentIndex), UnsignedShort.length())).toShort()
                        * UnsignedShortArray.length() + UnsignedShort.length();
      
      // lastIndex is a length in bits, not an end position: the 16-bit count word plus that many
      // elements of UnsignedShortArray.length() bits each. With a count of 3 it is 3 * 16 + 16 =
      // 64, so the slice handed to the array includes its own count prefix.
      this.readData
               =
               new UnsignedShortArray_HEX(
                        binarySpecific.subList(
                                 Integer.valueOf(currentIndex),
                                 Integer.valueOf(lastIndex)));
      
      if (lastIndex % 8 != 0) {
         lastIndex = lastIndex + (8 - lastIndex % 8);
      }
      
   }/* end decodeBinarySpecific() */
   
   
   public static Integer length(){
      return 0;
      
   }/* end length() */
   
   
   @Override
   public String getName(){
      return "$parameter.Name";
   }/* end getName() */
   
   
   public MotoNXPOpSpecResultType getResult(){
      return this.result;
   }/* end getResult() */
   
   
   public void setResult(MotoNXPOpSpecResultType result){
      this.result = result;
   }/* end setResult() */
   
   
   public UnsignedShort getOpSpecID(){
      return this.opSpecID;
   }/* end getOpSpecID() */
   
   
   public void setOpSpecID(UnsignedShort opSpecID){
      this.opSpecID = opSpecID;
   }/* end setOpSpecID() */
   
   
   public UnsignedShortArray_HEX getReadData(){
      return this.readData;
   }/* end getReadData() */
   
   
   public void setReadData(UnsignedShortArray_HEX readData){
      this.readData = readData;
   }/* end setReadData() */
   
   
} /* end MotoNXPCalibrateOpSpecResult() */
