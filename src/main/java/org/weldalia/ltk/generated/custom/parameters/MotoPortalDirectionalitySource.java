/*
 * Maps a Custom parameter holding a 16-bit sourceID followed by MotoPortalDirectionalityAntenna
 * children to and from an LLRP bit list. Decoding reads the vendor and subtype headers, then the
 * sourceID. It then slices off one child per pass, using the byte length in each child's TLV
 * header, until no bits remain. Encoding writes the same fields and children in the same order.
 * MotoPortalDirectionalityConfiguration decodes runs of these from its own body and encodes each
 * one from its list.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;

public class MotoPortalDirectionalitySource extends
		org.llrp.ltk.generated.parameters.Custom {

	public static final Logger logger = Logger
			.getLogger(MotoPortalDirectionalitySource.class);

	/**
	 * The sourceID sits between the subtype and the first antenna.
	 */
	public org.llrp.ltk.types.UnsignedShort sourceID;

	/**
	 * List order is the order of the antennas in the encoded bits.
	 */
	public java.util.List<MotoPortalDirectionalityAntenna> motoPortalDirectionalityAntennaList;

	/**
	 * MotoPortalDirectionalityConfiguration checks its children against this subtype to decide
	 * where its run of sources ends.
	 */
	public final static int PARAMETER_SUBTYPE = 272;

	public MotoPortalDirectionalitySource(
			org.llrp.ltk.types.LLRPBitList binary) {
		super();
		this.motoPortalDirectionalityAntennaList = new java.util.LinkedList<MotoPortalDirectionalityAntenna>();
		decodeBinary(binary);
	}

	public MotoPortalDirectionalitySource() {
		super();
		this.vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(0xa1);
		this.parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				PARAMETER_SUBTYPE);
		this.motoPortalDirectionalityAntennaList = new java.util.LinkedList<MotoPortalDirectionalityAntenna>();
	}

	public MotoPortalDirectionalitySource(
			org.llrp.ltk.generated.parameters.Custom custom) {
		super();
		this.motoPortalDirectionalityAntennaList = new java.util.LinkedList<MotoPortalDirectionalityAntenna>();
		// Encoding the given Custom and decoding it back copies its vendor, subtype and body into
		// the typed fields.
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

		// The sourceID is UnsignedShort.length() bits wide, so the first antenna header starts
		// right after it.
		sourceID = new org.llrp.ltk.types.UnsignedShort(
				binary.subList(offset, org.llrp.ltk.types.UnsignedShort.length()));
		offset += org.llrp.ltk.types.UnsignedShort.length();

		// A fresh list keeps a repeated decode from appending to antennas already held.
		motoPortalDirectionalityAntennaList = new java.util.LinkedList<MotoPortalDirectionalityAntenna>();
		// There is no subtype check, so every remaining child is taken as an antenna.
		while (offset < binary.length()) {
			// reads the child's type field; the value is not used
			new org.llrp.ltk.types.SignedShort(binary.subList(offset + 6, 10));

			// The length field counts bytes, so it is multiplied by 8. For example, 0x000C (12
			// bytes) gives len 96 bits.
			int len = new org.llrp.ltk.types.UnsignedShort(binary.subList(
					offset + 16, 16)).toShort() * 8;
			// A zero length would stall the offset and loop forever, and one past the remaining
			// bits would overrun the slice, so both throw.
			if (len <= 0 || len > binary.length() - offset) {
				throw new IllegalArgumentException("invalid parameter length "
						+ len + " at offset " + offset);
			}
			motoPortalDirectionalityAntennaList
					.add(new MotoPortalDirectionalityAntenna(binary.subList(
							offset, len)));
			// Moving past the whole child lands the offset on the next header.
			offset += len;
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

		if (sourceID == null) {
			logger.warn(" sourceID not set");
		}
		// The sourceID is written before the antennas, in the position the decoder expects it.
		result.append(sourceID.encodeBinary());

		if (motoPortalDirectionalityAntennaList == null) {
			logger.info(" motoPortalDirectionalityAntennaList not set");
		}
		// Antennas are appended in list order.
		for (org.weldalia.ltk.generated.custom.parameters.MotoPortalDirectionalityAntenna val : motoPortalDirectionalityAntennaList) {
			result.append(val.encodeBinary());
		}

		return result;
	}

	public static Integer length() {
		return 0;
	}

	/**
	 * Returns motoPortalDirectionalityAntennaList.
	 * 
	 * @return value of motoPortalDirectionalityAntennaList
	 */
	public java.util.List<MotoPortalDirectionalityAntenna> getMotoPortalDirectionalityAntennaList() {
		return motoPortalDirectionalityAntennaList;
	}

	/**
	 * Adds a value to motoPortalDirectionalityAntennaList.
	 * 
	 * @param val
	 */
	public void addToMotoPortalDirectionalityAntennaList(
			MotoPortalDirectionalityAntenna val) {
		if (this.motoPortalDirectionalityAntennaList == null) {
			// The list is recreated if a setter left it null, so adding does not fail.
			motoPortalDirectionalityAntennaList = new java.util.LinkedList<MotoPortalDirectionalityAntenna>();
		}
		this.motoPortalDirectionalityAntennaList.add(val);
	}

	/**
	 * Sets motoPortalDirectionalityAntennaList to a value.
	 * 
	 * @param motoPortalDirectionalityAntennaList
	 *            new value for motoPortalDirectionalityAntennaList
	 */
	public void setMotoPortalDirectionalityAntennaList(
			java.util.List<MotoPortalDirectionalityAntenna> motoPortalDirectionalityAntennaList) {
		// The given list is stored as is, so later changes to it show up in the next encoding.
		this.motoPortalDirectionalityAntennaList = motoPortalDirectionalityAntennaList;
	}

	@Override
	public String getName() {
		return "$parameter.Name";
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
}
