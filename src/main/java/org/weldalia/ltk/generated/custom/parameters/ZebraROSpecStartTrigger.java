/*
 * Encodes and decodes a Custom LLRP parameter with subtype 802 that can carry up to two nested
 * Custom parameters: a timelapse start and a distance. decodeBinarySpecific first reads the vendor
 * identifier and subtype. It then examines at most two following parameters in order, and moves
 * its bit cursor past the first one only when that parameter matched. encodeBinarySpecific writes
 * the header and then each child that is non-null, in the same order, so a round trip keeps the
 * timelapse start ahead of the distance.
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

public class ZebraROSpecStartTrigger extends Custom {
   public static final Logger logger = Logger.getLogger(ZebraROSpecStartTrigger.class);
   /**
    * The no-argument constructor writes this subtype, and ZebraROTriggerSpec compares against it
    * to recognise a start trigger.
    */
   public static final int PARAMETER_SUBTYPE = 802;
   public ZebraTimelapseStart zebraTimelapseStart;
   public ZebraDistance zebraDistance;

   @Override
   public final void decodeBinarySpecific(LLRPBitList binaryList) {
      // Size in bits of the nested parameter being read; for a TLV it comes from the 16-bit byte
      // length, so a length of 20 gives 160.
      int paramBits = 0;
      int startIdx = 0;
      // The list starts at the vendor identifier, so the two 32-bit header fields sit at bits 0
      // and 32 and nested parameters begin at bit 64.
      vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList, Integer.valueOf(0)));
      startIdx = startIdx + UnsignedInteger.length();
      parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList, Integer.valueOf(startIdx)));
      startIdx = startIdx + UnsignedInteger.length();
      // When the list ends right after the 64 header bits, both blocks are skipped and both
      // children stay null.
      if (startIdx < binaryList.length()) {
         LLRPNumberType parameterTV;
         // A set first bit marks a TV parameter, otherwise a TLV parameter with its length in bytes
         if (binaryList.get(startIdx)) {
            parameterTV = new SignedShort(binaryList.subList(Integer.valueOf(startIdx + 1), Integer.valueOf(7)));
         } else {
            // TLV layout: 6 reserved bits, a 10-bit type at offset 6, then a 16-bit byte length at
            // offset 16 that counts the whole nested parameter, header included.
            parameterTV = new SignedShort(binaryList.subList(Integer.valueOf(startIdx + 6), Integer.valueOf(10)));
            paramBits = new UnsignedShort(binaryList.subList(Integer.valueOf(startIdx + 6 + 10), UnsignedShort.length())).toShort() * 8;
         }

         // A Custom parameter is the timelapse start only when its subtype says so; otherwise it is
         // left for the distance.
         if (parameterTV.equals(Custom.TYPENUM) && LlrpUtil.isCustomSubtype(binaryList, startIdx, ZebraTimelapseStart.PARAMETER_SUBTYPE)) {
            if (binaryList.get(startIdx)) {
               paramBits = ZebraTimelapseStart.length();
            }
            // The sub-list starts at the nested parameter's own header and spans paramBits bits,
            // so the child decodes its own vendor identifier and subtype.
            zebraTimelapseStart = (new ZebraTimelapseStart(binaryList.subList(Integer.valueOf(startIdx), Integer.valueOf(paramBits))));
            // Moving past the first sub-parameter lets the second block start at ZebraDistance. If
            // there is no timelapse start, startIdx stays put and the second block examines the same
            // bits.
            startIdx += paramBits;
         } else {
            logger.info("parameter " + zebraTimelapseStart + " not set");
         }
      }
      // This runs on the bits after the timelapse start, or on the same bits when none matched; it
      // is skipped when the first parameter used up the rest of the list.
      if (startIdx < binaryList.length()) {
         LLRPNumberType parameterTV;
         if (binaryList.get(startIdx)) {
            parameterTV = (new SignedShort(binaryList.subList(Integer.valueOf(startIdx + 1), Integer.valueOf(7))));
         } else {
            parameterTV = (new SignedShort(binaryList.subList(Integer.valueOf(startIdx + 6), Integer.valueOf(10))));
            paramBits = new UnsignedShort(binaryList.subList(Integer.valueOf(startIdx + 6 + 10), UnsignedShort.length())).toShort() * 8;
         }

         // Any Custom parameter is taken as the distance here; no subtype is compared.
         if (parameterTV.equals(Custom.TYPENUM)) {
            if (binaryList.get(startIdx)) {
               paramBits = ZebraDistance.length();
            }
            zebraDistance = (new ZebraDistance(binaryList.subList(Integer.valueOf(startIdx), Integer.valueOf(paramBits))));
         } else {
            logger.info("parameter " + zebraDistance + " not set");
         }
      }
   }

   /**
    * Fills both header fields so encoding can proceed; the two children stay null and are left out
    * of the output until set.
    */
   public ZebraROSpecStartTrigger() {
      vendorIdentifier = new UnsignedInteger(161);
      parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
   }

   /**
    * Re-encodes a generic Custom and decodes those bits, so the nested fields are read from its
    * payload.
    */
   public ZebraROSpecStartTrigger(Custom customParameter) {
      decodeBinary(customParameter.encodeBinary());
   }

   public ZebraROSpecStartTrigger(LLRPBitList binaryList) {
      decodeBinary(binaryList);
   }

   public static Integer length() {
      return 0;
   }

   @Override
   public LLRPBitList encodeBinarySpecific() {
      // Children are appended in the order decodeBinarySpecific looks for them: timelapse start
      // first, then distance.
      LLRPBitList binaryList = new LLRPBitList();
      if (vendorIdentifier == null) {
         logger.warn(" vendorIdentifier not set");
      }
      binaryList.append((vendorIdentifier.encodeBinary()));
      if (parameterSubtype == null) {
         logger.warn(" parameterSubtype not set");
      }
      binaryList.append((parameterSubtype.encodeBinary()));
      if (zebraTimelapseStart != null) {
         logger.info(" zebraTimelapseStart not set");
         binaryList.append((zebraTimelapseStart.encodeBinary()));
      }
      if (zebraDistance != null) {
         logger.info(" zebraDistance not set");
         binaryList.append((zebraDistance.encodeBinary()));
      }
      return binaryList;
   }

   @Override
   public String getName() {
      return "$parameter.Name";
   }

   public ZebraDistance getZebraDistance() {
      return zebraDistance;
   }

   public ZebraTimelapseStart getZebraTimelapseStart() {
      return zebraTimelapseStart;
   }

   public void setZebraDistance(ZebraDistance zebraDistance) {
      this.zebraDistance = zebraDistance;
   }

   public void setZebraTimelapseStart(ZebraTimelapseStart zebraTimelapseStart) {
      this.zebraTimelapseStart = zebraTimelapseStart;
   }
}
