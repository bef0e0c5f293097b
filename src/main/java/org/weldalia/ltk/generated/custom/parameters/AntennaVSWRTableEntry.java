/*
 * Holds one antenna's entry in a custom LLRP parameter: a 16-bit antenna ID followed by zero or
 * more ChannelVSWRTableEntry sub-parameters. decodeBinarySpecific reads the vendor identifier,
 * subtype and antenna ID at fixed offsets, then splits the remaining bits into sub-parameters
 * using each one's TLV byte length. encodeBinarySpecific writes the same fields in the same order,
 * so the two methods must stay in step. The no-argument constructor fills in the vendor identifier
 * and subtype, while the other two constructors take them from the decoded bits.
 */
package org.weldalia.ltk.generated.custom.parameters;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class AntennaVSWRTableEntry extends Custom {

	public static final Logger logger = Logger.getLogger(AntennaVSWRTableEntry.class);

	// Required Fields
	public UnsignedShort antennaID;

	// Optional Fields
	public List<ChannelVSWRTableEntry> channelVSWRTableEntryList = new LinkedList<ChannelVSWRTableEntry>();

	/**
	 * Subtype set only by the no-argument constructor; decoding takes the subtype from the input
	 * bits, so a decoded object keeps whatever value the input carried.
	 */
	public static final int PARAMETER_SUBTYPE = 5000;

	public AntennaVSWRTableEntry()
	{
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/**
	 * Encodes the generic Custom and decodes those bits again, so the fields specific to this
	 * class are parsed out of the same data.
	 */
	public AntennaVSWRTableEntry(Custom custom)
	{
		decodeBinary(custom.encodeBinary());
	}

	public AntennaVSWRTableEntry(LLRPBitList binary)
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
		antennaID =
			new UnsignedShort(binary.subList(fieldEnd, UnsignedShort.length()));
		fieldEnd += UnsignedShort.length();
		// Optional fields
		channelVSWRTableEntryList = new LinkedList<ChannelVSWRTableEntry>();
		// Each pass consumes one whole sub-parameter, so the loop ends only when fieldEnd reaches
		// the end of the input.
		while (fieldEnd < binary.length())
		{
			// 6 reserved bits, 10 bit type, 16 bit byte length
			SignedShort currentTypeNum = new SignedShort(binary.subList(fieldEnd+6,
							10));
			// The 16-bit length counts bytes of the whole sub-parameter, header included. Masking
			// with 0xFFFF keeps lengths of 32768 or more positive, and multiplying by 8 gives
			// bits: a length field of 20 gives 160 bits.
			int lengthNum = (new UnsignedShort(binary.subList(fieldEnd+16,
							16)).toShort() & 0xFFFF)*8;
			// A zero length would never advance fieldEnd, and an overlong one would slice past the
			// input, so both are rejected before any sub-list is taken.
			if (lengthNum <= 0 || lengthNum > binary.length() - fieldEnd)
			{
				throw new IllegalArgumentException("invalid parameter length " + lengthNum);
			}
			// The slice starts at the sub-parameter's header, so the entry decodes its own type
			// and length.
			ChannelVSWRTableEntry vl = new ChannelVSWRTableEntry(binary.subList(fieldEnd,
							lengthNum));
			fieldEnd += lengthNum;
			channelVSWRTableEntryList.add(vl);
		}
	}

	@Override
	public LLRPBitList encodeBinarySpecific()
	{
		// Field order mirrors decodeBinarySpecific: vendor identifier, subtype, antenna ID, then
		// the entries.
		LLRPBitList result = new LLRPBitList();
		if (vendorIdentifier == null)
			logger.warn(" vendorIdentifier not set");
		result.append(vendorIdentifier.encodeBinary());
		if (parameterSubtype == null)
			logger.warn(" parameterSubtype not set");
		result.append(parameterSubtype.encodeBinary());
		if (antennaID == null)
		{
			logger.warn(" antennaID not set");
		}
		result.append(antennaID.encodeBinary());
		if (channelVSWRTableEntryList == null)
			logger.info(" channelVSWRTableEntryList not set");
		// Entries are appended in list order, each with its own header from encodeBinary, so
		// decoding restores the same order.
		for (ChannelVSWRTableEntry channelVSWRTableEntryList : this.channelVSWRTableEntryList)
		{
			result.append(channelVSWRTableEntryList.encodeBinary());
		}
		return result;
	}

	
	public static Integer length() 
	{
		return 0;
	}


	public UnsignedShort getAntennaID()
	{
		return antennaID;
	}

	public void setAntennaID(UnsignedShort antennaID)
	{
		this.antennaID = antennaID;
	}
	
	public List<ChannelVSWRTableEntry> getChannelVSWRTableEntryList()
	{
		return channelVSWRTableEntryList;
	}

	public void setChannelVSWRTableEntryList(List<ChannelVSWRTableEntry> channelVSWRTableEntryList)
	{
		this.channelVSWRTableEntryList = channelVSWRTableEntryList;
	}

	/**
	 * Recreates the list if it was set to null, so adding still works after
	 * setChannelVSWRTableEntryList(null).
	 */
	public void addToChannelVSWRTableEntryList(ChannelVSWRTableEntry channelVSWRTableEntryList)
	{
		if (this.channelVSWRTableEntryList == null)
		{
			this.channelVSWRTableEntryList = new LinkedList<ChannelVSWRTableEntry>();
		}
		this.channelVSWRTableEntryList.add(channelVSWRTableEntryList);
	}
	
	@Override
	public String getName()
	{
		return "$parameter.Name";
	}
}
