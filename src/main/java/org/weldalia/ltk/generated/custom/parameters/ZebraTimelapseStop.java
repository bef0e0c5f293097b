/*
 * Encodes and decodes a Custom parameter, subtype 806, made of four consecutive 32-bit unsigned
 * values: vendor identifier, subtype, total duration and periodic duration. decodeBinarySpecific
 * reads them at bits 0, 32, 64 and 96. encodeBinarySpecific appends them in that same order, so
 * both durations need values before encoding.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;

public class ZebraTimelapseStop extends Custom {
   public static final Logger logger = Logger.getLogger(ZebraTimelapseStop.class);
   public static final int PARAMETER_SUBTYPE = 806;
   public UnsignedInteger totalDuration;
   public UnsignedInteger periodicDuration;

   @Override
   public final void decodeBinarySpecific(LLRPBitList binaryList) {
      int startIdx = 0;
      
      vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList,Integer.valueOf(0)));
      startIdx = startIdx + UnsignedInteger.length();

      parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList, Integer.valueOf(startIdx)));
      startIdx = startIdx + UnsignedInteger.length();
      
      // The layout has no length prefix or padding, so totalDuration is always at bit 64 and
      // periodicDuration at bit 96.
      totalDuration=new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList,Integer.valueOf(startIdx)));
      startIdx = startIdx + UnsignedInteger.length();

      periodicDuration= new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList,Integer.valueOf(startIdx)));
      // The cursor ends at 128, and any bits beyond that are not read.
      startIdx = startIdx + UnsignedInteger.length();
   }

   /**
    * Sets only the header; totalDuration and periodicDuration must be set before encoding.
    */
   public ZebraTimelapseStop() {
      vendorIdentifier = new UnsignedInteger(161);
      parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
   }

   /**
    * Re-encodes a generic Custom and decodes the result, so both durations are read from its
    * payload.
    */
   public ZebraTimelapseStop(Custom customParameter) {
      decodeBinary(customParameter.encodeBinary());
   }

   public ZebraTimelapseStop(LLRPBitList binaryList) {
      decodeBinary(binaryList);
   }

   public static Integer length() {
      return 0;
   }

   @Override
   public LLRPBitList encodeBinarySpecific() {
      // The write order must match the decoder's fixed offsets; swapping the two durations here
      // would swap their meanings when decoded.
      LLRPBitList binaryList = new LLRPBitList();
      if (vendorIdentifier == null) {
         logger.warn(" vendorIdentifier not set");
      }
      binaryList.append((vendorIdentifier.encodeBinary()));
      if (parameterSubtype == null) {
         logger.warn(" parameterSubtype not set");
      }

      binaryList.append((parameterSubtype.encodeBinary()));
      if (totalDuration == null) {
         logger.warn(" totalDuration not set");
      }
      binaryList.append(totalDuration.encodeBinary());
      if (periodicDuration == null) {
         logger.warn(" periodicDuration not set");
      }
      binaryList.append(periodicDuration.encodeBinary());
      return binaryList;
   }

   @Override
   public String getName() {
      return "$parameter.Name";
   }

   public UnsignedInteger getPeriodicDuration() {
      return periodicDuration;
   }

   public UnsignedInteger getTotalDuration() {
      return totalDuration;
   }

   public void setPeriodicDuration(UnsignedInteger newPeriodicDuration) {
      periodicDuration = newPeriodicDuration;
   }

   public void setTotalDuration(UnsignedInteger totalDuration) {
      this.totalDuration = totalDuration;
   }
}
