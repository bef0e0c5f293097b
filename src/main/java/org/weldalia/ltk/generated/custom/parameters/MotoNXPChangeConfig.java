/*
 * Maps a vendor-specific LLRP Custom request parameter to and from bits. It carries an op-spec ID,
 * an access password and a variable-length word array. The payload layout is opSpecID,
 * accessPassword, eight reserved bits, then the count-prefixed NXPChangeConfigWord.
 * encodeBinarySpecific writes that layout and decodeBinarySpecific reads it back in the same
 * order, so any change to one must be made in both. Instances come either empty with a stamped
 * header from the no-argument constructor, or filled by decoding bits or an existing Custom.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;
import org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoNXPChangeConfig
      extends Custom
{
   
   public static final Logger logger = Logger.getLogger(MotoNXPChangeConfig.class);
   
   /* PARAMETER_SUBTYPE = 485 */
   public static final int PARAMETER_SUBTYPE = 0x01e5;
   
   public UnsignedShort opSpecID;
   public UnsignedInteger accessPassword;
   public UnsignedShortArray_HEX NXPChangeConfigWord;
   /**
    * Fixed 8-bit spacer between accessPassword and the config word that the class never assigns.
    * Encode writes it as held and decode steps over it without storing it, so its width decides
    * where the word array starts.
    */
   public BitList reserved = new BitList(8);
   
   /**
    * Empty instance with vendor identifier 0xa1 and PARAMETER_SUBTYPE set. The opSpecID,
    * accessPassword and NXPChangeConfigWord fields are left for setters and must be set before
    * encodeBinarySpecific runs.
    */
   public MotoNXPChangeConfig(){
      super();
      this.vendorIdentifier
               = new UnsignedInteger(0xa1);
      this.parameterSubtype
               = new UnsignedInteger(
                        MotoNXPChangeConfig.PARAMETER_SUBTYPE);
   }/* end constructor */
   
   
   /**
    * Converts a generic Custom into this type by encoding it and then decoding the resulting bits
    * with this class's layout.
    */
   public MotoNXPChangeConfig(Custom current){
      decodeBinary(current.encodeBinary());
   }/* end MotoNXPChangeConfig() */
   
   
   public MotoNXPChangeConfig(LLRPBitList binary){
      decodeBinary(binary);
   }/* end MotoNXPChangeConfig() */
   
   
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
      
      // The reserved bits need no null check because the field is initialised where it is
      // declared.
      binary.append(this.reserved.encodeBinary());
      
      if (this.NXPChangeConfigWord == null)
         logger.warn(" nXPChangeConfigWord" + " not set");
      // The word array goes last, and its encoding must begin with the 16-bit count that the
      // decoder reads at this offset.
      binary.append(this.NXPChangeConfigWord.encodeBinary());
      
      return binary;
   }/* end encodeBinarySpecific() */
   
   
   @Override
   public final void decodeBinarySpecific(LLRPBitList binarySpecific){
      int lastIndex;
      // Bit offsets through the payload: header 0 to 63, opSpecID 64 to 79, accessPassword 80 to
      // 111, reserved 112 to 119. The config word's count is therefore read at bit 120.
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
      
      // reserved bits are skipped
      lastIndex = currentIndex + this.reserved.length();
      // The config word starts right after the 8 reserved bits: a u16 count, then the words.
      currentIndex = lastIndex;
      // wordBits is the slice length including the count word itself; a count of 2 gives 16 + 16 *
      // 2 = 48 bits. It is passed to subList as a length, not as an end index.
      int wordBits = UnsignedShort.length() + UnsignedShortArray.length()
               * new UnsignedShort(binarySpecific.subList(currentIndex, UnsignedShort.length())).intValue();
      
      this.NXPChangeConfigWord
               =
               new UnsignedShortArray_HEX(
                        binarySpecific.subList(
                                 Integer.valueOf(currentIndex),
                                 Integer.valueOf(wordBits)));
      currentIndex =
               currentIndex + wordBits;
      
      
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
   
   
   public UnsignedShortArray_HEX getNXPChangeConfigWord(){
      return this.NXPChangeConfigWord;
   }/* end getNXPChangeConfigWord() */
   
   
   public void setNXPChangeConfigWord(UnsignedShortArray_HEX NXPChangeConfigWord){
      this.NXPChangeConfigWord = NXPChangeConfigWord;
   }/* end setNXPChangeConfigWord() */
   
   
} /* end MotoNXPChangeConfig() */
