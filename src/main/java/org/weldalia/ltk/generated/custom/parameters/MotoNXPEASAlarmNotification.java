/*
 * Converts a vendor-specific LLRP Custom notification parameter between typed fields and bits. It
 * holds a 64-bit alarm code and an optional trailing AntennaID sub-parameter. Encoding appends the
 * antenna only when it is set. Decoding looks at any bits left after the alarm code, works out
 * whether the next parameter uses TV or TLV framing, and builds an AntennaID only if the type
 * number matches. At most one trailing sub-parameter is examined.
 */
package org.weldalia.ltk.generated.custom.parameters;



import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.AntennaID;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPNumberType;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedLong;
import org.llrp.ltk.types.UnsignedShort;

public class MotoNXPEASAlarmNotification
      extends Custom
{
   
   public static final Logger logger = Logger.getLogger(MotoNXPEASAlarmNotification.class);
   
   /* PARAMETER_SUBTYPE = 464 */
   public static final int PARAMETER_SUBTYPE = 0x01d0;
   
   public UnsignedLong EASAlarmCode;
   /**
    * Optional; when null, the encoding ends right after EASAlarmCode.
    */
   public AntennaID antennaID;
   
   public MotoNXPEASAlarmNotification(){
      super();
      this.vendorIdentifier
               = new UnsignedInteger(0xa1);
      this.parameterSubtype
               = new UnsignedInteger(
                        MotoNXPEASAlarmNotification.PARAMETER_SUBTYPE);
   }/* end constructor */
   
   
   public MotoNXPEASAlarmNotification(Custom current){
      decodeBinary(current.encodeBinary());
   }/* end MotoNXPEASAlarmNotification() */
   
   
   public MotoNXPEASAlarmNotification(LLRPBitList binary){
      decodeBinary(binary);
   }/* end MotoNXPEASAlarmNotification() */
   
   
   @Override
   public LLRPBitList encodeBinarySpecific(){
      LLRPBitList binary = new LLRPBitList();
      
      if (vendorIdentifier == null)
         logger.warn(" vendorIdentifier" + " not set");
      binary.append(this.vendorIdentifier.encodeBinary());
      
      if (parameterSubtype == null)
         logger.warn(" parameterSubtype" + " not set");
      binary.append(this.parameterSubtype.encodeBinary());
      
      if (this.EASAlarmCode == null)
         logger.warn(" eASAlarmCode" + " not set");
      binary.append(this.EASAlarmCode.encodeBinary());
      
      // Unlike the required fields, a missing antenna is logged at info level and simply left out
      // of the bits.
      if (this.antennaID == null) {
         logger.info(" antennaID" + " not set");
      } else {
         binary.append(this.antennaID.encodeBinary());
      }
      
      return binary;
   }/* end encodeBinarySpecific() */
   
   
   @Override
   public final void decodeBinarySpecific(LLRPBitList binarySpecific){
      // lastIndex ends up as the sub-parameter's length in bits. It comes from the TLV length
      // field, or from AntennaID.length() for the TV form.
      int lastIndex = 0;
      int currentIndex = 0;
      
      this.vendorIdentifier
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      this.parameterSubtype
               = new UnsignedInteger(LlrpUtil.bitsFromOffset(binarySpecific,
                        Integer.valueOf(currentIndex)));
      currentIndex = currentIndex + UnsignedInteger.length();
      
      this.EASAlarmCode
               = new UnsignedLong(binarySpecific.subList(
                        Integer.valueOf(currentIndex),
                        Integer.valueOf(UnsignedLong.length())));
      currentIndex = currentIndex + UnsignedLong.length();
      
      LLRPNumberType tempType;
      // Runs only when bits remain past the 64-bit alarm code; otherwise antennaID stays as it
      // was, null for a freshly decoded instance.
      if (currentIndex < binarySpecific.length()) {
         // first bit set: TV-encoded parameter, otherwise TLV with a byte length
         if (binarySpecific.get(currentIndex)) {
            // TV form: the type number is the 7 bits after the flag bit.
            tempType =
                     new SignedShort(binarySpecific.subList(
                              Integer.valueOf(currentIndex + 1),
                              Integer.valueOf(7)));
         } else {
            // TLV form: the type number is 10 bits starting 6 bits in, and the 16-bit length field
            // follows at offset 16.
            tempType = new SignedShort(binarySpecific.subList(
                     Integer.valueOf(currentIndex + 6),
                     Integer.valueOf(10)));
            // The TLV length counts bytes and is multiplied by 8; a length of 8 gives a 64-bit
            // slice.
            lastIndex =
                     new UnsignedShort(binarySpecific.subList(Integer.valueOf(currentIndex + 16), UnsignedShort.length())).toShort() * 8;
         }
         
         // Only an AntennaID type number yields a value; any other trailing parameter is not
         // decoded here.
         if (tempType.equals(AntennaID.TYPENUM)) {
            if (binarySpecific.get(currentIndex)) {
               // TV parameters carry no length field, so the fixed size comes from
               // AntennaID.length().
               lastIndex = AntennaID.length();
            }
            
            // The slice starts at the parameter's own first bit, so AntennaID receives its type
            // header along with its value.
            this.antennaID =
                     new AntennaID(binarySpecific.subList(
                              Integer.valueOf(currentIndex),
                              Integer.valueOf(lastIndex)));
         } else {
            logger.info(new StringBuilder("parameter ").append(
                     this.antennaID
                              + " not set").toString());
         }
      }
      
      
   }/* end decodeBinarySpecific() */
   
   
   public static Integer length(){
      return 0;
      
   }/* end length() */
   
   
   @Override
   public String getName(){
      return "$parameter.Name";
   }/* end getName() */
   
   
   public UnsignedLong getEASAlarmCode(){
      return this.EASAlarmCode;
   }/* end getEASAlarmCode() */
   
   
   public void setEASAlarmCode(UnsignedLong EASAlarmCode){
      this.EASAlarmCode = EASAlarmCode;
   }/* end setEASAlarmCode() */
   
   
   public AntennaID getAntennaID(){
      return this.antennaID;
   }/* end getAntennaID() */
   
   
   public void setAntennaID(AntennaID antennaID){
      this.antennaID = antennaID;
   }/* end setAntennaID() */
   
   
} /* end MotoNXPEASAlarmNotification() */
