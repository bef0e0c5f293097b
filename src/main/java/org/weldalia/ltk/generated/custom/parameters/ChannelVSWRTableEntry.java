/*
 * Represents one channel's measurement in a custom LLRP parameter: channel frequency, forward
 * power, signed reverse power and a vswr value, plus an optional UTCTimestamp. Decoding reads the
 * fixed fields back to back after the vendor identifier and subtype. If bits remain, it inspects
 * the next parameter header and parses that parameter as a UTCTimestamp only when its type
 * matches. Encoding writes the same fields in the same order and appends the timestamp only when
 * it is set, which is why decoding treats any leftover bits as a possible timestamp.
 */
package org.weldalia.ltk.generated.custom.parameters;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.generated.parameters.UTCTimestamp;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPNumberType;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class ChannelVSWRTableEntry extends Custom {

	public static final Logger logger = Logger.getLogger(ChannelVSWRTableEntry.class);

	// Required Fields
	public UnsignedInteger channelFrequency;
	public UnsignedShort forwardPower;
	/**
	 * Signed, unlike forwardPower, so decoding reads it with SignedShort.
	 */
	public SignedShort reversePower;
	public UnsignedInteger vswr;

	// Optional Fields
	public UTCTimestamp utcTimestamp;

	public static final int PARAMETER_SUBTYPE = 5001;

	public ChannelVSWRTableEntry()
	{
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public ChannelVSWRTableEntry(Custom custom)
	{
		decodeBinary(custom.encodeBinary());
	}

	public ChannelVSWRTableEntry(LLRPBitList binary)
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
		channelFrequency =
			new UnsignedInteger(binary.subList(fieldEnd, UnsignedInteger.length()));
		fieldEnd += UnsignedInteger.length();
		forwardPower =
			new UnsignedShort(binary.subList(fieldEnd, UnsignedShort.length()));
		fieldEnd += UnsignedShort.length();
		reversePower =
			new SignedShort(binary.subList(fieldEnd, SignedShort.length()));
		fieldEnd += SignedShort.length();
		vswr =
			new UnsignedInteger(binary.subList(fieldEnd, UnsignedInteger.length()));
		fieldEnd += UnsignedInteger.length();
		// Optional fields
		if (fieldEnd < binary.length())
		{
			// Parse type and length to determine parameter
			LLRPNumberType currentTypeNum;
			// Stays 0 for a TV parameter until the type is known to be UTCTimestamp and the fixed
			// width can be used.
			int lengthNum = 0;
			// A set first bit marks a TV parameter, which has a 7-bit type and no length field.
			// Otherwise the parameter is TLV, with a 10-bit type after 6 reserved bits and a
			// 16-bit byte length.
			if (binary.get(fieldEnd))
			{
				currentTypeNum = new SignedShort(binary.subList(fieldEnd+1,
								7));
			} else
			{
				currentTypeNum = new SignedShort(binary.subList(fieldEnd+6,
								10));
				// Converts the byte length to bits: a length field of 12 gives 96 bits, header
				// included.
				lengthNum = new UnsignedShort(binary.subList(fieldEnd+16,
								UnsignedShort.length())).toShort()*8;
			}
			// Parse fixed parameters
			if (currentTypeNum.equals(UTCTimestamp.TYPENUM))
			{
				// A TV parameter carries no length field, so its width comes from
				// UTCTimestamp.length() instead.
				if (binary.get(fieldEnd))
				{
					lengthNum = UTCTimestamp.length();
				}
				// The slice starts at the header, so UTCTimestamp decodes its own type and length.
				utcTimestamp =
					new UTCTimestamp(binary.subList(fieldEnd, lengthNum));
			} else
			{
				logger.info("parameter " + utcTimestamp + " not set");
			}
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
		if (channelFrequency == null)
		{
			logger.warn(" channelFrequency not set");
		}
		// Required fields are appended in the order decoding reads them: frequency, forward power,
		// reverse power, vswr.
		result.append(channelFrequency.encodeBinary());
		if (forwardPower == null)
		{
			logger.warn(" forwardPower not set");
		}
		result.append(forwardPower.encodeBinary());
		if (reversePower == null)
		{
			logger.warn(" reversePower not set");
		}
		result.append(reversePower.encodeBinary());
		if (vswr == null)
		{
			logger.warn(" vSWR not set");
		}
		result.append(vswr.encodeBinary());
		// The timestamp is optional. When it is null nothing is appended, and decoding then finds
		// no bits after vswr and leaves it unset.
		if (utcTimestamp == null)
		{
			logger.info(" uTCTimestamp not set");
		} else
		{
			result.append(utcTimestamp.encodeBinary());
		}
		return result;
	}

	
	public static Integer length() 
	{
		return 0;
	}


	public UnsignedInteger getChannelFrequency()
	{
		return channelFrequency;
	}

	public void setChannelFrequency(UnsignedInteger channelFrequency)
	{
		this.channelFrequency = channelFrequency;
	}
	public UnsignedShort getForwardPower()
	{
		return forwardPower;
	}

	public void setForwardPower(UnsignedShort forwardPower)
	{
		this.forwardPower = forwardPower;
	}
	public SignedShort getReversePower()
	{
		return reversePower;
	}

	public void setReversePower(SignedShort reversePower)
	{
		this.reversePower = reversePower;
	}
	public UnsignedInteger getVSWR()
	{
		return vswr;
	}

	public void setVSWR(UnsignedInteger vswr)
	{
		this.vswr = vswr;
	}
	
	public UTCTimestamp getUTCTimestamp()
	{
		return utcTimestamp;
	}

	public void setUTCTimestamp(UTCTimestamp utcTimestamp)
	{
		this.utcTimestamp = utcTimestamp;
	}
	
	@Override
	public String getName()
	{
		return "$parameter.Name";
	}
}
