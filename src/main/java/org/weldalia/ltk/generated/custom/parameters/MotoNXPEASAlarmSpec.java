/*
 * Converts a vendor-specific LLRP Custom parameter that holds only a list of 16-bit antenna IDs
 * between that field and bits. The payload is a single count-prefixed UnsignedShortArray after the
 * header, so its size on the wire grows with the number of IDs. decodeBinarySpecific reads the
 * count first to size the slice, then builds the array from it.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;

public class MotoNXPEASAlarmSpec
      extends Custom
{
   
   public static final Logger logger = Logger.getLogger(MotoNXPEASAlarmSpec.class);
   
   /* PARAMETER_SUBTYPE = 463 */
   public static final int PARAMETER_SUBTYPE = 0x01cf;
   
   /**
    * The only payload field, which must be set before encoding; its encoding starts with the
    * element count that the decoder reads back.
    */
   public UnsignedShortArray antennaIDs;
   
   /**
    * Empty instance with vendor identifier 0xa1 and PARAMETER_SUBTYPE stamped, ready for
    * setAntennaIDs.
    */
   public MotoNXPEASAlarmSpec(){
      super();
      this.vendorIdentifier
               = new UnsignedInteger(0xa1);
      this.parameterSubtype
               = new UnsignedInteger(
                        MotoNXPEASAlarmSpec.PARAMETER_SUBTYPE);
   }/* end constructor */
   
   
   /**
    * Converts a generic Custom into this type by encoding it and decoding the bits with this
    * class's layout.
    */
   public MotoNXPEASAlarmSpec(Custom current){
      decodeBinary(current.encodeBinary());
   }/* end MotoNXPEASAlarmSpec() */
   
   
   public MotoNXPEASAlarmSpec(LLRPBitList binary){
      decodeBinary(binary);
   }/* end MotoNXPEASAlarmSpec() */
   
   
   @Override
   public LLRPBitList encodeBinarySpecific(){
      LLRPBitList binary = new LLRPBitList();
      
      if (vendorIdentifier == null)
         logger.warn(" vendorIdentifier" + " not set");
      binary.append(this.vendorIdentifier.encodeBinary());
      
      if (parameterSubtype == null)
         logger.warn(" parameterSubtype" + " not set");
      binary.append(this.parameterSubtype.encodeBinary());
      
      if (this.antennaIDs == null)
         logger.warn(" antennaIDs" + " not set");
      // The array is appended straight after the header, which is where the decoder looks for its
      // count at bit 64.
      binary.append(this.antennaIDs.encodeBinary());
      
      return binary;
   }/* end encodeBinarySpecific() */
   
   
   @Override
   public final void decodeBinarySpecific(LLRPBitList binarySpecific){
      int lastIndex;
      int currentIndex = 0;
      
      this.vendorIdentifier
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      this.parameterSubtype
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      // the array is prefixed by its element count
      lastIndex
               = new UnsignedShort(binarySpecific.subList(Integer.valueOf(currentIndex), UnsignedShort.length())).toShort()
                        * UnsignedShortArray.length() + UnsignedShort.length();
      
      // lastIndex is a bit length covering the count and the IDs. Two antennas give 2 * 16 + 16 =
      // 48 bits, starting at bit 64 right after the header.
      this.antennaIDs
               =
               new UnsignedShortArray(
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
   
   
   public UnsignedShortArray getAntennaIDs(){
      return this.antennaIDs;
   }/* end getAntennaIDs() */
   
   
   public void setAntennaIDs(UnsignedShortArray antennaIDs){
      this.antennaIDs = antennaIDs;
   }/* end setAntennaIDs() */
   
   
} /* end MotoNXPEASAlarmSpec() */
