/*
 * Maps one Custom parameter to and from an LLRP bit list. Its body holds a mode enumeration, then
 * a run of MotoPortalDirectionalitySource children, then a mode-control parameter. One constructor
 * decodes bits. Another builds an empty instance with vendor 0xa1 and subtype 505. The third
 * re-decodes another Custom by encoding it first. decodeBinarySpecific walks the bits with a
 * running offset in the same order that encodeBinarySpecific writes them, so the two must change
 * together. The source list is state that decoding replaces and that the add method appends to.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoPortalDirectionalityMode;
import org.llrp.ltk.generated.parameters.Custom;

public class MotoPortalDirectionalityConfiguration extends
		org.llrp.ltk.generated.parameters.Custom {

	public static final Logger logger = Logger
			.getLogger(MotoPortalDirectionalityConfiguration.class);

	public MotoPortalDirectionalityMode mode;

	/**
	 * List order is the order the sources appear in the encoded bits, both when decoding and when
	 * encoding.
	 */
	public java.util.List<MotoPortalDirectionalitySource> motoPortalDirectionalitySourceList;

	/**
	 * After decoding this holds a MotoPortalDirectionalityAIMControlParameter, and encoding
	 * appends it last only when it is non-null.
	 */
	public org.weldalia.ltk.generated.custom.interfaces.ModeControlParameter modeControlParameter;

	public MotoPortalDirectionalityConfiguration(
			org.llrp.ltk.types.LLRPBitList binary) {
		super();
		this.motoPortalDirectionalitySourceList = new java.util.LinkedList<MotoPortalDirectionalitySource>();
		decodeBinary(binary);
	}

	public MotoPortalDirectionalityConfiguration() {
		super();
		this.vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(0xa1);
		this.parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				PARAMETER_SUBTYPE);
		this.motoPortalDirectionalitySourceList = new java.util.LinkedList<MotoPortalDirectionalitySource>();
	}

	public MotoPortalDirectionalityConfiguration(
			org.llrp.ltk.generated.parameters.Custom custom) {
		super();
		this.motoPortalDirectionalitySourceList = new java.util.LinkedList<MotoPortalDirectionalitySource>();
		// Encoding the given Custom and decoding the result copies its vendor, subtype and body
		// into the typed fields; the values set by the no-argument constructor are not used.
		this.decodeBinary(custom.encodeBinary());
	}

	@Override
	public final void decodeBinarySpecific(
			org.llrp.ltk.types.LLRPBitList binary) {
		// Offset is in bits from the start of the body, and each field advances it by its own
		// length so the next read starts right after it.
		int offset = 0;

		vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += vendorIdentifier.length();

		parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				LlrpUtil.bitsFromOffset(binary, offset));
		offset += parameterSubtype.length();

		// The mode takes the fixed width reported by MotoPortalDirectionalityMode.length().
		mode = new MotoPortalDirectionalityMode(binary.subList(offset,
				MotoPortalDirectionalityMode.length()));
		offset += MotoPortalDirectionalityMode.length();

		// A fresh list drops any sources held before, so decoding the same object twice does not
		// duplicate them.
		motoPortalDirectionalitySourceList = new java.util.LinkedList<MotoPortalDirectionalitySource>();
		// Each pass consumes one whole child TLV. The loop ends when the bits run out or at the
		// first child that is not a source.
		while (offset < binary.length()) {
			// reads the child's type field; the value is not used
			new org.llrp.ltk.types.SignedShort(binary.subList(offset + 6, 10));
			// the children are all Custom; the first one of another subtype ends the run
			if (!LlrpUtil.isCustomSubtype(binary, offset, MotoPortalDirectionalitySource.PARAMETER_SUBTYPE)) break;

			// The 16-bit length field follows 6 reserved bits and 10 type bits and counts bytes,
			// so it is multiplied by 8. For example, 0x0014 (20 bytes) gives len 160 bits.
			int len = new org.llrp.ltk.types.UnsignedShort(binary.subList(
					offset + 16, 16)).toShort() * 8;
			// A zero length would never advance the offset and would loop forever, and a length
			// past the remaining bits would slice beyond the buffer, so both throw. For example,
			// 96 bits left and len 160 throws.
			if (len <= 0 || len > binary.length() - offset) {
				throw new IllegalArgumentException("invalid parameter length "
						+ len + " at offset " + offset);
			}
			motoPortalDirectionalitySourceList
					.add(new MotoPortalDirectionalitySource(binary.subList(
							offset, len)));
			offset += len;
		}

		// Any bits left after the source run are decoded as the mode-control parameter.
		if (offset < binary.length()) {
			org.llrp.ltk.types.LLRPNumberType type;
			int len = 0;
			// A set first bit marks a TV parameter, which has a 7-bit type and no length field.
			// Otherwise the parameter is TLV, with its type in bits 6 to 15 and its byte length in
			// bits 16 to 31.
			if (binary.get(offset)) {
				type = new org.llrp.ltk.types.SignedShort(binary.subList(
						offset + 1, 7));
			} else {
				type = new org.llrp.ltk.types.SignedShort(binary.subList(
						offset + 6, 10));
				len = new org.llrp.ltk.types.UnsignedShort(
						binary.subList(offset + 16, org.llrp.ltk.types.UnsignedShort.length()))
						.toShort() * 8;
			}
			// A TV parameter carries no length, so its width comes from
			// MotoPortalDirectionalityAIMControlParameter.length().
			if (binary.get(offset)) {
				len = MotoPortalDirectionalityAIMControlParameter.length();
			}

			boolean v = false;
			// Only a parameter whose type equals Custom.TYPENUM is accepted. Any other type leaves
			// modeControlParameter unchanged and logs a warning.
			if (type.equals(Custom.TYPENUM)) {
				v = true;
				len = (binary.get(offset)) ? MotoPortalDirectionalityAIMControlParameter
						.length() : len;
				modeControlParameter = new MotoPortalDirectionalityAIMControlParameter(
						binary.subList(offset, len));
			}

			if (!v) {
				logger.warn("no parameter for modeControlParameter but it is not optional");
			}
		}
	}

	@Override
	public org.llrp.ltk.types.LLRPBitList encodeBinarySpecific() {

		org.llrp.ltk.types.LLRPBitList result = new org.llrp.ltk.types.LLRPBitList();

		if (vendorIdentifier == null) {
			logger.warn(" vendorIdentifier not set");
		}
		result.append(vendorIdentifier.encodeBinary());

		if (parameterSubtype == null) {
			logger.warn(" parameterSubtype not set");
		}
		result.append(parameterSubtype.encodeBinary());

		if (mode == null) {
			logger.warn(" mode not set");
		}
		result.append(mode.encodeBinary());

		if (motoPortalDirectionalitySourceList == null) {
			logger.info(" motoPortalDirectionalitySourceList not set");
		}
		// Sources are appended in list order, which is the order the decoder reads them back.
		for (org.weldalia.ltk.generated.custom.parameters.MotoPortalDirectionalitySource val : motoPortalDirectionalitySourceList) {
			result.append(val.encodeBinary());
		}

		if (modeControlParameter != null) {
			logger.info(" modeControlParameter not set");
			result.append(modeControlParameter.encodeBinary());
		}
		return result;
	}

	public static Integer length() {
		return 0;
	}

	/**
	 * Returns motoPortalDirectionalitySourceList.
	 * 
	 * @return value of motoPortalDirectionalitySourceList
	 */
	public java.util.List<MotoPortalDirectionalitySource> getMotoPortalDirectionalitySourceList() {
		return motoPortalDirectionalitySourceList;
	}

	/**
	 * Adds a value to motoPortalDirectionalitySourceList.
	 * 
	 * @param val
	 */
	public void addToMotoPortalDirectionalitySourceList(
			MotoPortalDirectionalitySource val) {
		// The list is recreated if a setter left it null, so adding does not fail on a null list.
		if (this.motoPortalDirectionalitySourceList == null) {
			motoPortalDirectionalitySourceList = new java.util.LinkedList<MotoPortalDirectionalitySource>();
		}
		this.motoPortalDirectionalitySourceList.add(val);
	}

	/**
	 * Sets motoPortalDirectionalitySourceList to a value.
	 * 
	 * @param motoPortalDirectionalitySourceList
	 *            new value for motoPortalDirectionalitySourceList
	 */
	public void setMotoPortalDirectionalitySourceList(
			java.util.List<MotoPortalDirectionalitySource> motoPortalDirectionalitySourceList) {
		// The given list is stored as is, so later changes to it appear in the next encoding.
		this.motoPortalDirectionalitySourceList = motoPortalDirectionalitySourceList;
	}

	@Override
	public String getName() {
		return "$parameter.Name";
	}

	/**
	 * This subtype is set by the no-argument constructor; decoding keeps whatever subtype the bits
	 * hold without comparing it to this value.
	 */
	public final static int PARAMETER_SUBTYPE = 505;

	/**
	 * Returns mode.
	 * 
	 * @return value of mode
	 */
	public MotoPortalDirectionalityMode getMode() {
		return mode;
	}

	/**
	 * Sets mode to a value.
	 * 
	 * @param mode
	 *            new value for mode
	 */
	public void setMode(MotoPortalDirectionalityMode mode) {
		this.mode = mode;
	}

	/**
	 * Returns modeControlParameter.
	 * 
	 * @return value of modeControlParameter
	 */
	public org.weldalia.ltk.generated.custom.interfaces.ModeControlParameter getModeControlParameter() {
		return modeControlParameter;
	}

	/**
	 * Sets modeControlParameter to a value.
	 * 
	 * @param modeControlParameter
	 *            new value for modeControlParameter
	 */
	public void setModeControlParameter(
			org.weldalia.ltk.generated.custom.interfaces.ModeControlParameter modeControlParameter) {
		this.modeControlParameter = modeControlParameter;
	}

}
