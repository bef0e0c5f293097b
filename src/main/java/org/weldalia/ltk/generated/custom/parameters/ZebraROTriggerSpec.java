/*
 * Encodes and decodes the outer Custom parameter, subtype 801, which nests an optional start
 * trigger and an optional stop trigger; each trigger is itself a Custom parameter with further
 * children. decodeBinarySpecific reads the vendor identifier and subtype, then looks at up to two
 * following parameters. The first counts as a start trigger only if its subtype matches
 * ZebraROSpecStartTrigger.PARAMETER_SUBTYPE, and the offset moves past it only in that case; the
 * next Custom parameter becomes the stop trigger. encodeBinarySpecific emits the header, the start
 * trigger and the stop trigger in that order, which matches what the decoder expects.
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

public class ZebraROTriggerSpec extends Custom {
   public static final Logger logger = Logger.getLogger(ZebraROTriggerSpec.class);
   public static final int PARAMETER_SUBTYPE = 801;
   public ZebraROSpecStartTrigger zebraROSpecStartTrigger;
   public ZebraROSpecStopTrigger zebraROSpecStopTrigger;

   @Override
   public final void decodeBinarySpecific(LLRPBitList binaryList) {
		// Used twice: first as the end of the vendor identifier, and later as the bit size of the
		// nested parameter being read.
		int endOffset = 0;
		int startOffset = 0;
      
      vendorIdentifier = (new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList,Integer.valueOf(0))));
      endOffset = 0 + UnsignedInteger.length();

      parameterSubtype = (new UnsignedInteger(LlrpUtil.bitsFromOffset(binaryList, Integer.valueOf(endOffset))));
      // startOffset becomes 64, just past the two 32-bit header fields.
      startOffset = endOffset + UnsignedInteger.length();

      if (startOffset < binaryList.length()) {
         LLRPNumberType parameterTV;
		 // A set first bit marks a TV parameter, otherwise a TLV parameter with its length in bytes
		 		 if(binaryList.get(startOffset)) {
			 parameterTV = (new SignedShort((binaryList.subList(Integer.valueOf(startOffset + 1), Integer.valueOf(7)))));
		 }
		 		 else {
			 parameterTV = (new SignedShort((binaryList.subList(Integer.valueOf(startOffset + 6), Integer.valueOf(10)))));
			 // The TLV length is in bytes and covers the nested parameter's header, so 36 bytes
			 // gives 288 bits.
			 endOffset = ((new UnsignedShort(binaryList.subList(Integer.valueOf(startOffset + 6 + 10), UnsignedShort.length()))).toShort()) * 8;
		 }

         // A Custom parameter is the start trigger only when its subtype says so; otherwise it is
         // left for the stop trigger.
         if (parameterTV.equals(Custom.TYPENUM) && LlrpUtil.isCustomSubtype(binaryList, startOffset, ZebraROSpecStartTrigger.PARAMETER_SUBTYPE)) {
			  if(binaryList.get(startOffset)) {
				 endOffset = ZebraROSpecStartTrigger.length();
			 }
				// Decoding the start trigger recurses into its own children, so this span must
				// cover all of them.
				this.zebraROSpecStartTrigger = new ZebraROSpecStartTrigger(binaryList.subList(Integer.valueOf(startOffset), Integer.valueOf(endOffset)));
			// Moving past the start trigger lets the stop trigger be read next. Without a start
			// trigger the offset stays put and the same bits are tried as the stop trigger.
			startOffset = startOffset + endOffset;
		 } else
		 logger.info("parameter " + zebraROSpecStartTrigger + " not set");
        
      }

      // The offset here is either just after the start trigger or, when there was none, at the
      // first nested parameter.
      if (startOffset < binaryList.length()) {
         LLRPNumberType parameterTV;
		 if (binaryList.get(startOffset)) {
			 parameterTV = (new SignedShort((binaryList.subList(Integer.valueOf(startOffset + 1), Integer.valueOf(7)))));
		 }
		 else {
			 parameterTV = (new SignedShort((binaryList.subList(Integer.valueOf(startOffset + 6), Integer.valueOf(10)))));
			 endOffset = ((new UnsignedShort(binaryList.subList(Integer.valueOf(startOffset + 6 + 10), UnsignedShort.length()))).toShort()) * 8;
		 }

         // Unlike the first block, this one accepts any Custom parameter without a subtype check.
         if(parameterTV.equals(Custom.TYPENUM)) {
			 if (binaryList.get(startOffset)) {
				 endOffset = ZebraROSpecStopTrigger.length();
			 }
			 // This is the last read; the offset is not advanced, so any bits after the stop
			 // trigger are not decoded.
			 this.zebraROSpecStopTrigger = (new ZebraROSpecStopTrigger((binaryList.subList(Integer.valueOf(startOffset), Integer.valueOf(endOffset)))));
		 } else {
			 logger.info("parameter " + zebraROSpecStopTrigger + " not set");
		 }
         
      }
   }

   /**
    * Fills the header fields so encoding can proceed; both triggers stay null and are omitted
    * until set.
    */
   public ZebraROTriggerSpec() {
      vendorIdentifier = (new UnsignedInteger(161));
      parameterSubtype = (new UnsignedInteger(PARAMETER_SUBTYPE));
   }

   /**
    * Re-encodes a generic Custom and decodes the result, so both triggers and their children
    * become typed fields.
    */
   public ZebraROTriggerSpec(Custom customParameter) {
      decodeBinary(customParameter.encodeBinary());
   }

   public ZebraROTriggerSpec(LLRPBitList binaryList) {
      decodeBinary(binaryList);
   }

   public static Integer length(){
		return 0;
	}

   @Override
   public LLRPBitList encodeBinarySpecific() {
		LLRPBitList binaryList = new LLRPBitList();
      
      if (vendorIdentifier == null) {
			logger.warn(" vendorIdentifier not set");
		}

		binaryList.append(vendorIdentifier.encodeBinary());
      if(parameterSubtype==null){
		   logger.warn(" parameterSubtype not set");
		}
	
		binaryList.append(parameterSubtype.encodeBinary()); 
      // The start trigger is written before the stop trigger because the decoder looks for the
      // start trigger first.
      if(zebraROSpecStartTrigger!=null) {
		   logger.info(" zebraROSpecStartTrigger not set");
		   binaryList.append(zebraROSpecStartTrigger.encodeBinary());
	   }
	   if(zebraROSpecStopTrigger!=null){
		   logger.info(" zebraROSpecStopTrigger not set");
		   binaryList.append(zebraROSpecStopTrigger.encodeBinary());
	   }
	   
		return binaryList;
	}
   

	@Override
	public String getName() {
		return "$parameter.Name";
	}

   public ZebraROSpecStartTrigger getZebraROSpecStartTrigger() {
      return zebraROSpecStartTrigger;
   }

   public ZebraROSpecStopTrigger getZebraROSpecStopTrigger() {
      return zebraROSpecStopTrigger;
   }

   public void setZebraROSpecStartTrigger(ZebraROSpecStartTrigger zebraROSpecStartTrigger) {
      this.zebraROSpecStartTrigger = zebraROSpecStartTrigger;
   }

   public void setZebraROSpecStopTrigger(ZebraROSpecStopTrigger zebraROSpecStopTrigger) {
      this.zebraROSpecStopTrigger = zebraROSpecStopTrigger;
   }

}
