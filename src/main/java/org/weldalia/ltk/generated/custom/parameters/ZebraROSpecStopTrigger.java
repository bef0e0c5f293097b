/*
 * Encodes and decodes a Custom parameter with subtype 805 that can carry one nested Custom
 * parameter, which is read as a timelapse stop. decodeBinarySpecific reads the vendor identifier
 * and subtype. If bits remain, it checks the next parameter's type and passes that parameter's
 * bits to ZebraTimelapseStop. encodeBinarySpecific writes the same header and appends the child
 * only when it is set.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPNumberType;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class ZebraROSpecStopTrigger extends Custom {
   public static final Logger logger = Logger.getLogger(ZebraROSpecStopTrigger.class);
   public static final int PARAMETER_SUBTYPE = 805;
   public ZebraTimelapseStop zebraTimelapseStop;

   @Override
   public final void decodeBinarySpecific(LLRPBitList binaryList) {
      // Bit length of the nested parameter; a TLV length field of 12 bytes gives 96.
      int paramBits = 0;
      int cursor = 0;

      vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList, Integer.valueOf(0)));
      cursor = cursor + UnsignedInteger.length();
      parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList, Integer.valueOf(cursor)));
      cursor = cursor + UnsignedInteger.length();
      // When only the 64 header bits are present there is no child, and zebraTimelapseStop stays
      // null.
      if (cursor < binaryList.length()) {

         LLRPNumberType parameterType;
         // A set first bit marks a TV parameter, otherwise a TLV parameter with its length in bytes
         if (binaryList.get(cursor)) {

            parameterType = new SignedShort(binaryList.subList(Integer.valueOf(cursor + 1),
                  Integer.valueOf(7)));

         } else {
            // TLV header: the 10-bit type starts after 6 reserved bits, and the 16-bit byte length
            // starts at offset 16.
            parameterType = new SignedShort(binaryList.subList(Integer.valueOf(cursor + 6),
                  Integer.valueOf(10)));
            paramBits = new UnsignedShort(
                  binaryList.subList(Integer.valueOf(cursor + 6 + 10), UnsignedShort.length())).toShort() * 8;
         }

         // Any Custom type is accepted as the timelapse stop; the subtype is not compared with
         // ZebraTimelapseStop.PARAMETER_SUBTYPE.
         if (parameterType.equals(Custom.TYPENUM)) {
            if (binaryList.get(cursor)) {
               paramBits = ZebraTimelapseStop.length();
            }
            // The sub-list starts at the child's header, so ZebraTimelapseStop reads its own
            // vendor identifier and subtype from bit 0 of it.
            zebraTimelapseStop = new ZebraTimelapseStop(
                  binaryList.subList(Integer.valueOf(cursor), Integer.valueOf(paramBits)));
         } else {
            logger.info("parameter " + zebraTimelapseStop + " not set");
         }
      }
   }

   /**
    * Fills the header fields so encoding can proceed; the child stays null and is omitted until
    * set.
    */
   public ZebraROSpecStopTrigger() {
      vendorIdentifier = new UnsignedInteger(161);
      parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
   }

   /**
    * Round-trips a generic Custom through its encoding so that the nested timelapse stop is
    * decoded into a typed field.
    */
   public ZebraROSpecStopTrigger(Custom customParameter) {
      decodeBinary(customParameter.encodeBinary());
   }

   public ZebraROSpecStopTrigger(LLRPBitList binaryList) {
      decodeBinary(binaryList);
   }

   public static Integer length() {
      return 0;
   }

   @Override
   public LLRPBitList encodeBinarySpecific() {
      LLRPBitList binaryList = new LLRPBitList();
      if (vendorIdentifier == null) {
         logger.warn(" vendorIdentifier not set");
      }
      binaryList.append(vendorIdentifier.encodeBinary());
      if (parameterSubtype == null) {
         logger.warn(" parameterSubtype not set");
      }
      binaryList.append(parameterSubtype.encodeBinary());
      if (zebraTimelapseStop != null) {
         logger.info(" zebraTimelapseStop not set");
         binaryList.append(zebraTimelapseStop.encodeBinary());
      }
      return binaryList;
   }

   @Override
   public String getName() {
      return "$parameter.Name";
   }

   public ZebraTimelapseStop getZebraTimelapseStop() {
      return zebraTimelapseStop;
   }

   public void setZebraTimelapseStop(ZebraTimelapseStop zebraTimelapseStop) {
      this.zebraTimelapseStop = zebraTimelapseStop;
   }
}
