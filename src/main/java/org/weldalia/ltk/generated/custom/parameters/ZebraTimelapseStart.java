/*
 * Encodes and decodes a Custom parameter, subtype 803, whose payload is a length-prefixed UTF-8
 * time-of-day string followed by a 32-bit period. decodeBinarySpecific moves a bit cursor through
 * the vendor identifier, subtype, string and period in that order. encodeBinarySpecific appends
 * the same four fields in the same order, and each of them needs a value before encoding.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UTF8String_UTF_8;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class ZebraTimelapseStart extends Custom {
   public static final Logger logger = Logger.getLogger(ZebraTimelapseStart.class);
   public static final int PARAMETER_SUBTYPE = 803;
   public UTF8String_UTF_8 timeOfDay;
   public UnsignedInteger period;

   @Override
   public final void decodeBinarySpecific(LLRPBitList binaryList) {
      // Total bits of the string, including its 16-bit count prefix.
      int timeOfDayBits = 0;
      int startIdx = 0;
      vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList, Integer.valueOf(0)));
      startIdx = startIdx + UnsignedInteger.length();
      parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList, Integer.valueOf(startIdx)));
      startIdx = startIdx + UnsignedInteger.length();
      // The string starts with a 16-bit character count at bit 64. It is read here only to size
      // the string; the sub-list below starts at the same offset, so the string decoder reads the
      // count again.
      UnsignedShort wcharCount =new UnsignedShort(binaryList.subList(Integer.valueOf(startIdx), UnsignedShort.length()));
      timeOfDayBits = wcharCount.toShort();
      // Bits = count times bits per character, plus 16 for the prefix; with 8 bits per character,
      // 5 characters give 5*8+16 = 56.
      timeOfDayBits = timeOfDayBits * UTF8String_UTF_8.length();
      timeOfDayBits = timeOfDayBits + UnsignedShort.length();
      timeOfDay = (new UTF8String_UTF_8(binaryList.subList(Integer.valueOf(startIdx), Integer.valueOf(timeOfDayBits))));
      startIdx = startIdx + timeOfDayBits;
      // Skip padding up to the next byte boundary
      if (timeOfDayBits % 8 > 0) {
         startIdx = startIdx + (8 - timeOfDayBits % 8);
      }

      // period follows the padded string, and nothing is read after it.
      period = new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList, Integer.valueOf(startIdx)));
      startIdx = startIdx + UnsignedInteger.length();
   }

   /**
    * Sets only the header; timeOfDay and period must be set before encodeBinarySpecific is called.
    */
   public ZebraTimelapseStart() {
      vendorIdentifier = new UnsignedInteger(161);
      parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
   }

   public ZebraTimelapseStart(Custom customParameter) {
      decodeBinary(customParameter.encodeBinary());
   }

   public ZebraTimelapseStart(LLRPBitList binaryList) {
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
      if (timeOfDay == null) {
         logger.warn(" timeOfDay not set");
      }

      // Appended right after the subtype, matching the decoder, which expects the count prefix at
      // bit 64.
      binaryList.append(timeOfDay.encodeBinary());
      if (period == null) {
         logger.warn(" period not set");
      }

      binaryList.append(period.encodeBinary());
      return binaryList;
   }

   @Override
   public String getName() {
      return "$parameter.Name";
   }

   public UnsignedInteger getPeriod() {
      return period;
   }

   public UTF8String_UTF_8 getTimeOfDay() {
      return timeOfDay;
   }

   public void setPeriod(UnsignedInteger period) {
      this.period = period;
   }

   public void setTimeOfDay(UTF8String_UTF_8 timeOfDay) {
      this.timeOfDay = timeOfDay;
   }
}
