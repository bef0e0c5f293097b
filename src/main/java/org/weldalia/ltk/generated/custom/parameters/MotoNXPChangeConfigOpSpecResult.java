/*
 * Converts a vendor-specific LLRP Custom result parameter between typed fields and bits. The
 * parameter holds a MotoOpSpecResultType status, an opSpecID and a count-prefixed word array. The
 * payload order result, opSpecID, NXPChangeConfigWord is shared by encodeBinarySpecific and
 * decodeBinarySpecific and must stay identical in both. Unlike MotoNXPCalibrateOpSpecResult, the
 * status here is a MotoOpSpecResultType, whose own length() sets how far that field reaches.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoOpSpecResultType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;
import org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoNXPChangeConfigOpSpecResult
      extends Custom
{
   
   public static final Logger logger = Logger.getLogger(MotoNXPChangeConfigOpSpecResult.class);
   
   /* PARAMETER_SUBTYPE = 486 */
   public static final int PARAMETER_SUBTYPE = 0x01e6;
   
   /**
    * Status field; its width, MotoOpSpecResultType.length(), fixes where opSpecID begins on
    * decode.
    */
   public MotoOpSpecResultType result;
   public UnsignedShort opSpecID;
   /**
    * Variable-length word array, last in the payload, whose encoding begins with its element
    * count.
    */
   public UnsignedShortArray_HEX NXPChangeConfigWord;
   
   /**
    * Stamps vendor identifier 0xa1 and this class's subtype. The result, opSpecID and
    * NXPChangeConfigWord fields must be set before encodeBinarySpecific, which appends every one
    * of them.
    */
   public MotoNXPChangeConfigOpSpecResult(){
      super();
      this.vendorIdentifier
               = new UnsignedInteger(0xa1);
      this.parameterSubtype
               = new UnsignedInteger(
                        MotoNXPChangeConfigOpSpecResult.PARAMETER_SUBTYPE);
   }/* end constructor */
   
   
   /**
    * Reinterprets an already-built generic Custom by round-tripping it through bits into this
    * layout.
    */
   public MotoNXPChangeConfigOpSpecResult(Custom current){
      decodeBinary(current.encodeBinary());
   }/* end MotoNXPChangeConfigOpSpecResult() */
   
   
   public MotoNXPChangeConfigOpSpecResult(LLRPBitList binary){
      decodeBinary(binary);
   }/* end MotoNXPChangeConfigOpSpecResult() */
   
   
   @Override
   public LLRPBitList encodeBinarySpecific(){
      // Header first, then the payload in the order decodeBinarySpecific expects; the word array
      // must stay last because its size is only known from its count.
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
      
      if (this.NXPChangeConfigWord == null)
         logger.warn(" nXPChangeConfigWord" + " not set");
      binary.append(this.NXPChangeConfigWord.encodeBinary());
      
      return binary;
   }/* end encodeBinarySpecific() */
   
   
   @Override
   public final void decodeBinarySpecific(LLRPBitList binarySpecific){
      // Bit offset: after the 64-bit header, the status and the 16-bit opSpecID, it points at the
      // word array's count.
      int currentIndex = 0;
      
      this.vendorIdentifier
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      this.parameterSubtype
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      this.result
               = new MotoOpSpecResultType(binarySpecific.subList(
                        Integer.valueOf(currentIndex),
                        Integer.valueOf(MotoOpSpecResultType.length())));
      currentIndex = currentIndex + MotoOpSpecResultType.length();
      
      this.opSpecID
               = new UnsignedShort(binarySpecific.subList(Integer.valueOf(currentIndex), UnsignedShort.length()));
      currentIndex = currentIndex + UnsignedShort.length();
      
      // The config word is a u16 count, then the words.
      int wordBits = UnsignedShort.length() + UnsignedShortArray.length()
               * new UnsignedShort(binarySpecific.subList(currentIndex, UnsignedShort.length())).intValue();
      // wordBits covers the count word plus the words, so a count of 4 gives a slice of 16 + 4 *
      // 16 = 80 bits starting at the count. subList takes that value as a length.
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
   
   
   public MotoOpSpecResultType getResult(){
      return this.result;
   }/* end getResult() */
   
   
   public void setResult(MotoOpSpecResultType result){
      this.result = result;
   }/* end setResult() */
   
   
   public UnsignedShort getOpSpecID(){
      return this.opSpecID;
   }/* end getOpSpecID() */
   
   
   public void setOpSpecID(UnsignedShort opSpecID){
      this.opSpecID = opSpecID;
   }/* end setOpSpecID() */
   
   
   public UnsignedShortArray_HEX getNXPChangeConfigWord(){
      return this.NXPChangeConfigWord;
   }/* end getNXPChangeConfigWord() */
   
   
   public void setNXPChangeConfigWord(UnsignedShortArray_HEX NXPChangeConfigWord){
      this.NXPChangeConfigWord = NXPChangeConfigWord;
   }/* end setNXPChangeConfigWord() */
   
   
} /* end MotoNXPChangeConfigOpSpecResult() */
