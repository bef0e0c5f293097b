/*
 * Converts a vendor-specific LLRP Custom request parameter between typed fields and bits. It
 * carries an opSpecID, a 32-bit access password and a single state bit padded by seven reserved
 * bits. Every field has a fixed width, so each sits at a constant offset. encodeBinarySpecific and
 * decodeBinarySpecific walk those fields in the same order. Build it with the no-argument
 * constructor and setters to send it, or decode it from bits or a Custom to read it.
 */
package org.weldalia.ltk.generated.custom.parameters;



import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoNXPChangeEAS
      extends Custom
{
   
   public static final Logger logger = Logger.getLogger(MotoNXPChangeEAS.class);
   
   /* PARAMETER_SUBTYPE = 455 */
   public static final int PARAMETER_SUBTYPE = 0x01c7;
   
   public UnsignedShort opSpecID;
   public UnsignedInteger accessPassword;
   /**
    * One bit of state; together with the seven reserved bits after it, the tail fills exactly one
    * byte.
    */
   public Bit EASState;
   /**
    * Never assigned by the class: encode writes it as held, and decode only steps over its seven
    * bits.
    */
   public BitList reserved = new BitList(7);
   
   /**
    * Header stamped with vendor identifier 0xa1 and PARAMETER_SUBTYPE. The opSpecID,
    * accessPassword and EASState fields are left for setters and must be set before encoding.
    */
   public MotoNXPChangeEAS(){
      super();
      this.vendorIdentifier
               = new UnsignedInteger(0xa1);
      this.parameterSubtype
               = new UnsignedInteger(
                        MotoNXPChangeEAS.PARAMETER_SUBTYPE);
   }/* end constructor */
   
   
   /**
    * Converts a generic Custom into this type by encoding it and decoding the bits with this
    * class's fixed layout.
    */
   public MotoNXPChangeEAS(Custom current){
      decodeBinary(current.encodeBinary());
   }/* end MotoNXPChangeEAS() */
   
   
   public MotoNXPChangeEAS(LLRPBitList binary){
      decodeBinary(binary);
   }/* end MotoNXPChangeEAS() */
   
   
   @Override
   public LLRPBitList encodeBinarySpecific(){
      LLRPBitList binary = new LLRPBitList();
      
      if (vendorIdentifier == null)
         logger.warn(" vendorIdentifier" + " not set");
      binary.append(this.vendorIdentifier.encodeBinary());
      
      if (parameterSubtype == null)
         logger.warn(" parameterSubtype" + " not set");
      binary.append(this.parameterSubtype.encodeBinary());
      
      if (this.opSpecID == null)
         logger.warn(" opSpecID" + " not set");
      binary.append(this.opSpecID.encodeBinary());
      
      if (this.accessPassword == null)
         logger.warn(" accessPassword" + " not set");
      binary.append(this.accessPassword.encodeBinary());
      
      if (this.EASState == null)
         logger.warn(" eASState" + " not set");
      // The single state bit is followed directly by the reserved padding, matching the decoder's
      // offsets.
      binary.append(this.EASState.encodeBinary());
      
      binary.append(this.reserved.encodeBinary());
      
      return binary;
   }/* end encodeBinarySpecific() */
   
   
   @Override
   public final void decodeBinarySpecific(LLRPBitList binarySpecific){
      int lastIndex;
      // Fixed offsets: header bits 0 to 63, opSpecID 64 to 79, accessPassword 80 to 111, EASState
      // at bit 112 and reserved 113 to 119. That makes a 120-bit body.
      int currentIndex = 0;
      
      this.vendorIdentifier
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      this.parameterSubtype
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      this.opSpecID
               = new UnsignedShort(binarySpecific.subList(Integer.valueOf(currentIndex), UnsignedShort.length()));
      currentIndex = currentIndex + UnsignedShort.length();
      
      this.accessPassword
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      // get reads the one bit at the current offset, and the Bit is built from that value.
      this.EASState
               = new Bit(binarySpecific.get(Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + Bit.length();
      
      // reserved bits are skipped
      lastIndex = currentIndex + this.reserved.length();
      currentIndex = lastIndex;
      
      
   }/* end decodeBinarySpecific() */
   
   
   public static Integer length(){
      return 0;
      
   }/* end length() */
   
   
   @Override
   public String getName(){
      return "$parameter.Name";
   }/* end getName() */
   
   
   public UnsignedShort getOpSpecID(){
      return this.opSpecID;
   }/* end getOpSpecID() */
   
   
   public void setOpSpecID(UnsignedShort opSpecID){
      this.opSpecID = opSpecID;
   }/* end setOpSpecID() */
   
   
   public UnsignedInteger getAccessPassword(){
      return this.accessPassword;
   }/* end getAccessPassword() */
   
   
   public void setAccessPassword(UnsignedInteger accessPassword){
      this.accessPassword = accessPassword;
   }/* end setAccessPassword() */
   
   
   public Bit getEASState(){
      return this.EASState;
   }/* end getEASState() */
   
   
   public void setEASState(Bit EASState){
      this.EASState = EASState;
   }/* end setEASState() */
   
   
} /* end MotoNXPChangeEAS() */
