/*
 * Maps a Custom parameter whose body is a sequence of MotoPortalDirectionalityEventEntry children
 * to and from an LLRP bit list. The decoder reads the vendor and subtype headers. It then reads
 * each child's byte length from its TLV header and hands exactly that many bits to a new entry,
 * repeating until the bits run out. The encoder writes the headers and then each entry's encoding
 * in list order. Decoding replaces the entry list, the add method appends to it, and the setter
 * swaps it.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;

public class MotoPortalDirectionalityEventList extends
		org.llrp.ltk.generated.parameters.Custom {

	public static final Logger logger = Logger
			.getLogger(MotoPortalDirectionalityEventList.class);

	/**
	 * List order matches the order of the entries in the encoded bits.
	 */
	public java.util.List<MotoPortalDirectionalityEventEntry> motoPortalDirectionalityEventEntryList;

	/**
	 * Subtype 274 is set by the no-argument constructor and is not compared when decoding.
	 */
	public final static int PARAMETER_SUBTYPE = 274;

	public MotoPortalDirectionalityEventList(
			org.llrp.ltk.types.LLRPBitList binary) {
		super();
		this.motoPortalDirectionalityEventEntryList = new java.util.LinkedList<MotoPortalDirectionalityEventEntry>();
		decodeBinary(binary);
	}

	public MotoPortalDirectionalityEventList() {
		super();
		this.vendorIdentifier = new org.llrp.ltk.types.UnsignedInteger(0xa1);
		this.parameterSubtype = new org.llrp.ltk.types.UnsignedInteger(
				PARAMETER_SUBTYPE);
		this.motoPortalDirectionalityEventEntryList = new java.util.LinkedList<MotoPortalDirectionalityEventEntry>();
	}

	public MotoPortalDirectionalityEventList(
			org.llrp.ltk.generated.parameters.Custom custom) {
		super();
		this.motoPortalDirectionalityEventEntryList = new java.util.LinkedList<MotoPortalDirectionalityEventEntry>();
		// Encoding the given Custom and decoding it back turns a generic Custom into typed
		// entries.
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

		// A fresh list keeps a second decode from appending to entries already held.
		motoPortalDirectionalityEventEntryList = new java.util.LinkedList<MotoPortalDirectionalityEventEntry>();
		// There is no subtype check here, so every remaining child is taken as an event entry.
		while (offset < binary.length()) {
			// reads the child's type field; the value is not used
			new org.llrp.ltk.types.SignedShort(binary.subList(offset + 6, 10));

			// The byte length sits in the 16 bits after the 6 reserved and 10 type bits. For
			// example, 0x0013 (19 bytes) gives len 152 bits.
			int len = new org.llrp.ltk.types.UnsignedShort(binary.subList(
					offset + 16, 16)).toShort() * 8;
			// A zero length would never advance the offset, and an oversized one would slice past
			// the end, so both throw before any entry is built.
			if (len <= 0 || len > binary.length() - offset) {
				throw new IllegalArgumentException("invalid parameter length "
						+ len + " at offset " + offset);
			}
			motoPortalDirectionalityEventEntryList
					.add(new MotoPortalDirectionalityEventEntry(binary
							.subList(offset, len)));
			// Advancing by len puts the offset on the next child's header, and a last child that
			// ends exactly at binary.length() ends the loop.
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

		if (motoPortalDirectionalityEventEntryList == null) {
			logger.info(" motoPortalDirectionalityEventEntryList not set");
		}
		// Entries are appended in list order, matching what the decoder reads back.
		for (org.weldalia.ltk.generated.custom.parameters.MotoPortalDirectionalityEventEntry val : motoPortalDirectionalityEventEntryList) {
			result.append(val.encodeBinary());
		}

		return result;
	}

	public static Integer length() {
		return 0;
	}

	/**
	 * Returns motoPortalDirectionalityEventEntryList.
	 * 
	 * @return value of motoPortalDirectionalityEventEntryList
	 */
	public java.util.List<MotoPortalDirectionalityEventEntry> getMotoPortalDirectionalityEventEntryList() {
		return motoPortalDirectionalityEventEntryList;
	}

	/**
	 * Adds a value to motoPortalDirectionalityEventEntryList.
	 * 
	 * @param val
	 */
	public void addToMotoPortalDirectionalityEventEntryList(
			MotoPortalDirectionalityEventEntry val) {
		if (this.motoPortalDirectionalityEventEntryList == null) {
			// The list is recreated if a setter left it null, so adding does not fail.
			motoPortalDirectionalityEventEntryList = new java.util.LinkedList<MotoPortalDirectionalityEventEntry>();
		}
		this.motoPortalDirectionalityEventEntryList.add(val);
	}

	/**
	 * Sets motoPortalDirectionalityEventEntryList to a value.
	 * 
	 * @param motoPortalDirectionalityEventEntryList
	 *            new value for motoPortalDirectionalityEventEntryList
	 */
	public void setMotoPortalDirectionalityEventEntryList(
			java.util.List<MotoPortalDirectionalityEventEntry> motoPortalDirectionalityEventEntryList) {
		this.motoPortalDirectionalityEventEntryList = motoPortalDirectionalityEventEntryList;
	}

	@Override
	public String getName() {
		return "$parameter.Name";
	}

}
