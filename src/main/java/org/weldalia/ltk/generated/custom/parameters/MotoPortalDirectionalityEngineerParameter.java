/*
 * Maps a Custom parameter holding three UnsignedInteger values (timeSinceFirst, timeSinceLast and
 * generic) to and from an LLRP bit list. Decoding reads vendorIdentifier, parameterSubtype and the
 * three values in a fixed order with a running bit offset. Encoding appends the same five fields
 * in the same order, so the two methods must stay in step. The no-argument constructor sets vendor
 * 0xa1 and subtype 507 for building a new parameter. The Custom constructor re-decodes another
 * parameter's encoded bits.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;

public class MotoPortalDirectionalityEngineerParameter extends
		org.llrp.ltk.generated.parameters.Custom {
	public static final Logger logger = Logger
			.getLogger(MotoPortalDirectionalityEngineerParameter.class);

	public org.llrp.ltk.types.UnsignedInteger timeSinceFirst;

	public org.llrp.ltk.types.UnsignedInteger timeSinceLast;

	public org.llrp.ltk.types.UnsignedInteger generic;

	/**
	 * This subtype is set by the no-argument constructor, and decoding does not compare the
	 * decoded subtype against it.
	 */
	public final static int PARAMETER_SUBTYPE = 507;

	public MotoPortalDirectionalityEngineerParameter(
			org.llrp.ltk.types.LLRPBitList binary) {
		super();
		decodeBinary(binary);
	}

	public MotoPortalDirectionalityEngineerParameter() {
		super();
		this.vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(0xa1);
		this.parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				PARAMETER_SUBTYPE);
	}

	public MotoPortalDirectionalityEngineerParameter(
			org.llrp.ltk.generated.parameters.Custom custom) {
		super();
		// Encoding the given Custom and decoding it back copies its vendor, subtype and body into
		// the typed fields.
		this.decodeBinary(custom.encodeBinary());
	}

	@Override
	public final void decodeBinarySpecific(
			org.llrp.ltk.types.LLRPBitList binary) {
		// Offset is in bits, and each field starts where the previous one ended.
		int offset = 0;

		vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += vendorIdentifier.length();

		parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += parameterSubtype.length();

		// The three values start right after the subtype, and each is read from
		// LlrpUtil.bitsFromOffset at the current offset before the offset advances by its length.
		timeSinceFirst = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += timeSinceFirst.length();

		timeSinceLast = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += timeSinceLast.length();

		generic = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		// Nothing after generic is read, so any extra trailing bits in the body are ignored.
		offset += generic.length();
	}

	@Override
	public org.llrp.ltk.types.LLRPBitList encodeBinarySpecific() {

		org.llrp.ltk.types.LLRPBitList result = new org.llrp.ltk.types.LLRPBitList();

		// Fields are appended in the same order decodeBinarySpecific reads them; changing one side
		// without the other breaks round-tripping.
		if (vendorIdentifier == null) {
			logger.warn(" vendorIdentifier not set");
		}
		result.append(vendorIdentifier.encodeBinary());

		if (parameterSubtype == null) {
			logger.warn(" parameterSubtype not set");
		}
		result.append(parameterSubtype.encodeBinary());

		if (timeSinceFirst == null) {
			logger.warn(" timeSinceFirst not set");
		}
		result.append(timeSinceFirst.encodeBinary());

		if (timeSinceLast == null) {
			logger.warn(" timeSinceLast not set");
		}
		result.append(timeSinceLast.encodeBinary());

		if (generic == null) {
			logger.warn(" generic not set");
		}
		result.append(generic.encodeBinary());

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
	 * Returns timeSinceFirst.
	 * 
	 * @return value of timeSinceFirst
	 */
	public org.llrp.ltk.types.UnsignedInteger getTimeSinceFirst() {
		return timeSinceFirst;
	}

	/**
	 * Sets timeSinceFirst to a value.
	 * 
	 * @param timeSinceFirst
	 *            new value for timeSinceFirst
	 */
	public void setTimeSinceFirst(
			org.llrp.ltk.types.UnsignedInteger timeSinceFirst) {
		this.timeSinceFirst = timeSinceFirst;
	}

	/**
	 * Returns timeSinceLast.
	 * 
	 * @return value of timeSinceLast
	 */
	public org.llrp.ltk.types.UnsignedInteger getTimeSinceLast() {
		return timeSinceLast;
	}

	/**
	 * Sets timeSinceLast to a value.
	 * 
	 * @param timeSinceLast
	 *            new value for timeSinceLast
	 */
	public void setTimeSinceLast(
			org.llrp.ltk.types.UnsignedInteger timeSinceLast) {
		this.timeSinceLast = timeSinceLast;
	}

	/**
	 * Returns generic.
	 * 
	 * @return value of generic
	 */
	public org.llrp.ltk.types.UnsignedInteger getGeneric() {
		return generic;
	}

	/**
	 * Sets generic to a value.
	 * 
	 * @param generic
	 *            new value for generic
	 */
	public void setGeneric(org.llrp.ltk.types.UnsignedInteger generic) {
		this.generic = generic;
	}
}
