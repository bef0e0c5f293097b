/*
 * Converts a small vendor-specific LLRP Custom result parameter between typed fields and bits. The
 * parameter is a MotoNXPOpSpecResultType status followed by a 16-bit opSpecID. It has no
 * variable-length part, so the decoder steps through constant widths. The encoder appends the same
 * two fields after the header, in the same order.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoNXPOpSpecResultType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoNXPChangeEASOpSpecResult
      extends Custom
{
   
   public static final Logger logger = Logger.getLogger(MotoNXPChangeEASOpSpecResult.class);
   
   /* PARAMETER_SUBTYPE = 456 */
   public static final int PARAMETER_SUBTYPE = 0x01c8;
   
   /**
    * Status field; its width, MotoNXPOpSpecResultType.length(), decides where opSpecID begins.
    */
   public MotoNXPOpSpecResultType result;
   public UnsignedShort opSpecID;
   
   /**
    * Header stamped with vendor identifier 0xa1 and PARAMETER_SUBTYPE; result and opSpecID must be
    * set before encoding.
    */
   public MotoNXPChangeEASOpSpecResult(){
      super();
      this.vendorIdentifier
               = new UnsignedInteger(0xa1);
      this.parameterSubtype
               = new UnsignedInteger(
                        MotoNXPChangeEASOpSpecResult.PARAMETER_SUBTYPE);
   }/* end constructor */
   
   
   /**
    * Converts a generic Custom into this type by encoding it and decoding the bits with this
    * class's layout.
    */
   public MotoNXPChangeEASOpSpecResult(Custom current){
      decodeBinary(current.encodeBinary());
   }/* end MotoNXPChangeEASOpSpecResult() */
   
   
   public MotoNXPChangeEASOpSpecResult(LLRPBitList binary){
      decodeBinary(binary);
   }/* end MotoNXPChangeEASOpSpecResult() */
   
   
   @Override
   public LLRPBitList encodeBinarySpecific(){
      // The order must match decodeBinarySpecific: header, then result, then opSpecID.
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
      
      return binary;
   }/* end encodeBinarySpecific() */
   
   
   @Override
   public final void decodeBinarySpecific(LLRPBitList binarySpecific){
      // After the 64-bit header, result occupies MotoNXPOpSpecResultType.length() bits and
      // opSpecID the 16 bits that follow.
      int currentIndex = 0;
      
      this.vendorIdentifier
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      this.parameterSubtype
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      // subList's second argument is the field's length in bits, not an end index.
      this.result
               = new MotoNXPOpSpecResultType(binarySpecific.subList(
                        Integer.valueOf(currentIndex),
                        Integer.valueOf(MotoNXPOpSpecResultType.length())));
      currentIndex = currentIndex + MotoNXPOpSpecResultType.length();
      
      this.opSpecID
               = new UnsignedShort(binarySpecific.subList(Integer.valueOf(currentIndex), UnsignedShort.length()));
      currentIndex = currentIndex + UnsignedShort.length();
      
      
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
   
   
} /* end MotoNXPChangeEASOpSpecResult() */
