/*
 * Decodes and encodes a custom LLRP result parameter: a run of AntennaVSWRTableEntry
 * sub-parameters followed by an LLRPStatus. Decoding walks TLV headers and collects the
 * custom-type ones as antenna entries. It stops at the first TV parameter or other type and parses
 * the parameter at that offset as the LLRPStatus if its type matches. Encoding appends each
 * antenna entry in list order and then the status, which is the order decoding relies on.
 */
package org.weldalia.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.generated.parameters.LLRPStatus;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPNumberType;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT extends Custom {

	public static final Logger logger = Logger.getLogger(MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT.class);

	// Required Fields
	public List<AntennaVSWRTableEntry> antennaVSWRTableEntryList = new LinkedList<AntennaVSWRTableEntry>();
	/**
	 * Must follow the antenna entries, since decoding looks for it exactly where the custom run
	 * stops.
	 */
	public LLRPStatus llrpStatus;

	/**
	 * Subtype set only by the no-argument constructor; the decoding constructors take it from the
	 * input bits.
	 */
	public static final int PARAMETER_SUBTYPE = 19;

	public MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT()
	{
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT(Custom custom)
	{
		decodeBinary(custom.encodeBinary());
	}

	public MOTO_PERFORM_VSWR_CHARACTERIZATION_RESULT(LLRPBitList binary)
	{
		decodeBinary(binary);
	}

	@Override
	public final void decodeBinarySpecific(LLRPBitList binary)
	{
		int fieldEnd = 0;
		vendorIdentifier =
			new UnsignedInteger(binary.subList(fieldEnd, UnsignedInteger.length()));
		fieldEnd += UnsignedInteger.length();
		parameterSubtype =
			new UnsignedInteger(binary.subList(fieldEnd, UnsignedInteger.length()));
		fieldEnd += UnsignedInteger.length();
		// Optional fields
		antennaVSWRTableEntryList = new LinkedList<AntennaVSWRTableEntry>();
		// Each custom sub-parameter is taken as an AntennaVSWRTableEntry, and fieldEnd advances by
		// its TLV byte length converted to bits. The first other one (the LLRPStatus) ends the run.
		while (fieldEnd < binary.length())
		{
			// 6 reserved bits, 10 bit type, 16 bit byte length
			SignedShort currentTypeNum = new SignedShort(binary.subList(fieldEnd + 6,
							10));
			// The type is checked before the length is read, so when the loop exits fieldEnd still
			// points at the status header. A set first bit marks a TV parameter, which is not a
			// Custom.
			if (binary.get(fieldEnd) || !currentTypeNum.equals(Custom.TYPENUM)) break;
			// The byte length is masked to stay positive above 32767 and multiplied by 8. For
			// example, a length field of 40 gives 320 bits, covering the header and body.
			int lengthNum = (new UnsignedShort(binary.subList(fieldEnd + 16,
							16)).toShort() & 0xFFFF) * 8;
			// A zero length would never advance fieldEnd, and an overlong one would slice past the
			// input, so both are rejected.
			if (lengthNum <= 0 || lengthNum > binary.length() - fieldEnd)
			{
				throw new IllegalArgumentException("invalid parameter length " + lengthNum);
			}
			AntennaVSWRTableEntry vl = new AntennaVSWRTableEntry(binary.subList(fieldEnd,
							lengthNum));
			fieldEnd += lengthNum;
			antennaVSWRTableEntryList.add(vl);
		}
		// Parse type and length to determine parameter
		LLRPNumberType currentTypeNum;
		int lengthNum = 0;
		// TV headers carry a 7-bit type after the marker bit and no length. TLV headers carry a
		// 10-bit type after 6 reserved bits and a 16-bit byte length.
		if (binary.get(fieldEnd))
		{
			currentTypeNum = new SignedShort(binary.subList(fieldEnd + 1,
							7));
		} else
		{
			currentTypeNum = new SignedShort(binary.subList(fieldEnd + 6,
							10));
			lengthNum = new UnsignedShort(binary.subList(fieldEnd + 16,
							UnsignedShort.length())).toShort() * 8;
		}
		// Parse fixed parameters
		if (currentTypeNum.equals(LLRPStatus.TYPENUM))
		{
			// A TV status has no length field, so the fixed LLRPStatus.length() gives its width.
			if (binary.get(fieldEnd))
			{
				lengthNum = LLRPStatus.length();
			}
			llrpStatus = new LLRPStatus(binary.subList(fieldEnd, lengthNum));
		} else
		{
			// The status is required, but a type mismatch only logs a warning. llrpStatus keeps
			// its earlier value, which is null for an object built by a decoding constructor.
			logger.warn("parameter " + llrpStatus
					+ " not set but it is not optional");
		}
	}

	@Override
	public LLRPBitList encodeBinarySpecific()
	{
		LLRPBitList result = new LLRPBitList();
		if (vendorIdentifier == null)
			logger.warn(" vendorIdentifier not set");
		result.append(vendorIdentifier.encodeBinary());
		if (parameterSubtype == null)
			logger.warn(" parameterSubtype not set");
		result.append(parameterSubtype.encodeBinary());
		if (antennaVSWRTableEntryList == null)
			logger.info(" antennaVSWRTableEntryList not set");
		// Entries come first, so that decoding, which stops at the first non-custom header, finds
		// the status after them.
		for (AntennaVSWRTableEntry antennaVSWRTableEntryList : this.antennaVSWRTableEntryList)
		{
			result.append(antennaVSWRTableEntryList.encodeBinary());
		}
		if (llrpStatus == null)
			logger.warn(" lLRPStatus not set");
		result.append(llrpStatus.encodeBinary());
		return result;
	}

	
	public static Integer length() 
	{
		return 0;
	}


	public List<AntennaVSWRTableEntry> getAntennaVSWRTableEntryList()
	{
		return antennaVSWRTableEntryList;
	}

	public void setAntennaVSWRTableEntryList(List<AntennaVSWRTableEntry> antennaVSWRTableEntryList)
	{
		this.antennaVSWRTableEntryList = antennaVSWRTableEntryList;
	}

	/**
	 * Recreates the list if it was set to null, so adding still works after
	 * setAntennaVSWRTableEntryList(null).
	 */
	public void addToAntennaVSWRTableEntryList(AntennaVSWRTableEntry antennaVSWRTableEntryList)
	{
		if (this.antennaVSWRTableEntryList == null)
		{
			this.antennaVSWRTableEntryList = new LinkedList<AntennaVSWRTableEntry>();
		}
		this.antennaVSWRTableEntryList.add(antennaVSWRTableEntryList);
	}
	public LLRPStatus getLLRPStatus()
	{
		return llrpStatus;
	}

	public void setLLRPStatus(LLRPStatus llrpStatus)
	{
		this.llrpStatus = llrpStatus;
	}
	
	@Override
	public String getName()
	{
		return "$parameter.Name";
	}
}
