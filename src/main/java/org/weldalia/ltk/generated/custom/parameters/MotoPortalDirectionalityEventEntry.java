/*
 * Maps a Custom parameter holding one fixed-size record to and from an LLRP bit list. The record
 * is a microseconds timestamp, a sourceID and a confidence byte. The decoder reads the vendor and
 * subtype headers, then the three fields at widths taken from their LTK types' length() values.
 * The encoder appends the same fields in the same order. MotoPortalDirectionalityEventList builds
 * one of these for each child it finds in its body.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;

public class MotoPortalDirectionalityEventEntry extends
		org.llrp.ltk.generated.parameters.Custom {

	public static final Logger logger = Logger
			.getLogger(MotoPortalDirectionalityEventEntry.class);

	/**
	 * This field is read and written as an UnsignedLong_DATETIME, so its width is that type's
	 * length().
	 */
	public org.llrp.ltk.types.UnsignedLong_DATETIME microseconds;

	public org.llrp.ltk.types.UnsignedShort sourceID;

	public org.llrp.ltk.types.UnsignedByte confidence;

	/**
	 * Subtype 275 is set by the no-argument constructor and is not checked when decoding.
	 */
	public final static int PARAMETER_SUBTYPE = 275;

	public MotoPortalDirectionalityEventEntry(
			org.llrp.ltk.types.LLRPBitList binary) {
		super();
		decodeBinary(binary);
	}

	public MotoPortalDirectionalityEventEntry() {
		super();
		this.vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(0xa1);
		this.parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				PARAMETER_SUBTYPE);
	}

	public MotoPortalDirectionalityEventEntry(
			org.llrp.ltk.generated.parameters.Custom custom) {
		super();
		// Encoding the given Custom and decoding it back copies its vendor, subtype and body into
		// the typed fields.
		this.decodeBinary(custom.encodeBinary());
	}

	@Override
	public final void decodeBinarySpecific(
			org.llrp.ltk.types.LLRPBitList binary) {
		// Offset is in bits from the start of the body and advances past each field as it is read.
		int offset = 0;

		vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += vendorIdentifier.length();

		parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += parameterSubtype.length();

		// Body fields are sliced at the fixed width of each type's length(). After confidence, the
		// offset equals the header width plus the sum of the three widths.
		microseconds = new org.llrp.ltk.types.UnsignedLong_DATETIME(
				binary.subList(offset, org.llrp.ltk.types.UnsignedLong_DATETIME
						.length()));
		offset += org.llrp.ltk.types.UnsignedLong_DATETIME.length();

		sourceID = new org.llrp.ltk.types.UnsignedShort(
				binary.subList(offset, org.llrp.ltk.types.UnsignedShort.length()));
		offset += org.llrp.ltk.types.UnsignedShort.length();

		// confidence is the last field; any bits after it are not read.
		confidence = new org.llrp.ltk.types.UnsignedByte(
				binary.subList(offset, org.llrp.ltk.types.UnsignedByte.length()));
		offset += org.llrp.ltk.types.UnsignedByte.length();

	}

	@Override
	public org.llrp.ltk.types.LLRPBitList encodeBinarySpecific() {

		org.llrp.ltk.types.LLRPBitList result = new org.llrp.ltk.types.LLRPBitList();

		// Fields are appended in decode order, so the bits this method produces decode back into
		// the same values.
		if (vendorIdentifier == null) {
			logger.warn(" vendorIdentifier not set");
		}
		result.append(vendorIdentifier.encodeBinary());

		if (parameterSubtype == null) {
			logger.warn(" parameterSubtype not set");
		}
		result.append(parameterSubtype.encodeBinary());

		if (microseconds == null) {
			logger.warn(" microseconds not set");
		}
		result.append(microseconds.encodeBinary());

		if (sourceID == null) {
			logger.warn(" sourceID not set");
		}
		result.append(sourceID.encodeBinary());

		if (confidence == null) {
			logger.warn(" confidence not set");
		}
		result.append(confidence.encodeBinary());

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
	 * Returns microseconds.
	 * 
	 * @return value of microseconds
	 */
	public org.llrp.ltk.types.UnsignedLong_DATETIME getMicroseconds() {
		return microseconds;
	}

	/**
	 * Sets microseconds to a value.
	 * 
	 * @param microseconds
	 *            new value for microseconds
	 */
	public void setMicroseconds(
			org.llrp.ltk.types.UnsignedLong_DATETIME microseconds) {
		this.microseconds = microseconds;
	}

	/**
	 * Returns sourceID.
	 * 
	 * @return value of sourceID
	 */
	public org.llrp.ltk.types.UnsignedShort getSourceID() {
		return sourceID;
	}

	/**
	 * Sets sourceID to a value.
	 * 
	 * @param sourceID
	 *            new value for sourceID
	 */
	public void setSourceID(org.llrp.ltk.types.UnsignedShort sourceID) {
		this.sourceID = sourceID;
	}

	/**
	 * Returns confidence.
	 * 
	 * @return value of confidence
	 */
	public org.llrp.ltk.types.UnsignedByte getConfidence() {
		return confidence;
	}

	/**
	 * Sets confidence to a value.
	 * 
	 * @param confidence
	 *            new value for confidence
	 */
	public void setConfidence(org.llrp.ltk.types.UnsignedByte confidence) {
		this.confidence = confidence;
	}
}
