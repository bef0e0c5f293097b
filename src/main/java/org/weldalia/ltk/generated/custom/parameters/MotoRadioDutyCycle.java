/*
 * Maps a Custom parameter carrying one UnsignedByte, dutyCycleIndex, to and from an LLRP bit list.
 * The decoder reads the vendor and subtype headers and then the byte. The encoder appends the same
 * fields in the same order. The no-argument constructor sets vendor 0xa1 and subtype 502 and
 * leaves dutyCycleIndex null until setDutyCycleIndex is called.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;

public class MotoRadioDutyCycle extends org.llrp.ltk.generated.parameters.Custom {
	public static final Logger logger = Logger
			.getLogger(MotoRadioDutyCycle.class);

	/**
	 * This subtype is set by the no-argument constructor and is not checked when decoding.
	 */
	public final static int PARAMETER_SUBTYPE = 502;

	public MotoRadioDutyCycle(org.llrp.ltk.types.LLRPBitList binary) {
		super();
		decodeBinary(binary);
	}

	public MotoRadioDutyCycle() {
		super();
		this.vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(0xa1);
		this.parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				PARAMETER_SUBTYPE);
	}

	public MotoRadioDutyCycle(org.llrp.ltk.generated.parameters.Custom custom) {
		super();
		// Encoding the given Custom and decoding it back copies its vendor, subtype and index into
		// the typed fields.
		this.decodeBinary(custom.encodeBinary());
	}

	/**
	 * Although it is declared after the constructors, this is the only body field, read and
	 * written right after the subtype.
	 */
	public org.llrp.ltk.types.UnsignedByte dutyCycleIndex;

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

		// The index is sliced at UnsignedByte.length() bits, and anything after it is ignored.
		dutyCycleIndex = new org.llrp.ltk.types.UnsignedByte(
				binary.subList(offset, org.llrp.ltk.types.UnsignedByte.length()));
		offset += org.llrp.ltk.types.UnsignedByte.length();

	}

	@Override
	public org.llrp.ltk.types.LLRPBitList encodeBinarySpecific() {

		org.llrp.ltk.types.LLRPBitList result = new org.llrp.ltk.types.LLRPBitList();

		// Fields are appended in the order decodeBinarySpecific reads them, keeping the round trip
		// consistent.
		if (vendorIdentifier == null) {
			logger.warn(" vendorIdentifier not set");
		}
		result.append(vendorIdentifier.encodeBinary());

		if (parameterSubtype == null) {
			logger.warn(" parameterSubtype not set");
		}
		result.append(parameterSubtype.encodeBinary());

		if (dutyCycleIndex == null) {
			logger.warn(" dutyCycleIndex not set");
		}
		result.append(dutyCycleIndex.encodeBinary());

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
	 * Returns dutyCycleIndex.
	 * 
	 * @return value of dutyCycleIndex
	 */
	public org.llrp.ltk.types.UnsignedByte getDutyCycleIndex() {
		return dutyCycleIndex;
	}

	/**
	 * Sets dutyCycleIndex to a value.
	 * 
	 * @param dutyCycleIndex
	 *            new value for dutyCycleIndex
	 */
	public void setDutyCycleIndex(org.llrp.ltk.types.UnsignedByte dutyCycleIndex) {
		this.dutyCycleIndex = dutyCycleIndex;
	}

}
