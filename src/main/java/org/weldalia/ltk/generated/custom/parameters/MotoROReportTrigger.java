/*
 * Maps a Custom parameter whose only body field is a MotoReportTriggerType enumeration to and from
 * an LLRP bit list. The decoder reads the vendor and subtype headers, then the enumeration at the
 * width given by MotoReportTriggerType.length(). The encoder appends the same three items in that
 * order. The no-argument constructor fills in vendor 0xa1 and subtype 125 and leaves
 * motoReportTrigger null until the setter is called.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoReportTriggerType;

public class MotoROReportTrigger extends
		org.llrp.ltk.generated.parameters.Custom {

	public static final Logger logger = Logger
			.getLogger(MotoROReportTrigger.class);

	/**
	 * This is the only body field; it is read and written right after the subtype.
	 */
	public MotoReportTriggerType motoReportTrigger;

	/**
	 * This subtype is set by the no-argument constructor and is not compared against the decoded
	 * subtype.
	 */
	public final static int PARAMETER_SUBTYPE = 125;

	public MotoROReportTrigger(org.llrp.ltk.types.LLRPBitList binary) {
		super();
		decodeBinary(binary);
	}

	public MotoROReportTrigger() {
		super();
		this.vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(0xa1);
		this.parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				PARAMETER_SUBTYPE);
	}

	public MotoROReportTrigger(
			org.llrp.ltk.generated.parameters.Custom custom) {
		super();
		// Encoding the given Custom and decoding it back copies its vendor, subtype and trigger
		// value.
		this.decodeBinary(custom.encodeBinary());
	}

	@Override
	public final void decodeBinarySpecific(
			org.llrp.ltk.types.LLRPBitList binary) {
		int offset = 0;

		vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += vendorIdentifier.length();

		parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += parameterSubtype.length();

		// The enumeration is sliced at its fixed width, and bits after it are not read.
		motoReportTrigger = new MotoReportTriggerType(binary.subList(offset,
				MotoReportTriggerType.length()));
		offset += MotoReportTriggerType.length();
	}

	@Override
	public org.llrp.ltk.types.LLRPBitList encodeBinarySpecific() {

		org.llrp.ltk.types.LLRPBitList result = new org.llrp.ltk.types.LLRPBitList();

		// Fields are appended in decode order, so the output decodes back to the same trigger.
		if (vendorIdentifier == null) {
			logger.warn(" vendorIdentifier not set");
		}
		result.append(vendorIdentifier.encodeBinary());

		if (parameterSubtype == null) {
			logger.warn(" parameterSubtype not set");
		}
		result.append(parameterSubtype.encodeBinary());

		if (motoReportTrigger == null) {
			logger.warn(" motoReportTrigger not set");
		}
		result.append(motoReportTrigger.encodeBinary());

		return result;
	}

	public static Integer length() {
		return 0;
	}

	@Override
	public String getName() {
		return "$parameter.Name";
	}

	/**
	 * Returns motoReportTrigger.
	 * 
	 * @return value of motoReportTrigger
	 */
	public MotoReportTriggerType getMotoReportTrigger() {
		return motoReportTrigger;
	}

	/**
	 * Sets motoReportTrigger to a value.
	 * 
	 * @param motoReportTrigger
	 *            new value for motoReportTrigger
	 */
	public void setMotoReportTrigger(MotoReportTriggerType motoReportTrigger) {
		this.motoReportTrigger = motoReportTrigger;
	}
}
