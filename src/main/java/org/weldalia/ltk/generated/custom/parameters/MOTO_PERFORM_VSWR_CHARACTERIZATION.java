/*
 * Encodes a custom LLRP parameter made of two counted arrays of 16-bit values, antennaIDs and
 * transmitPowers, followed by channelMask. Decoding reads each array's count first to work out how
 * many bits the array spans, then rounds the offset up to a whole byte after each array. Encoding
 * appends the arrays and the mask in the same order, so the field sequence in both methods has to
 * match.
 */
package org.weldalia.ltk.generated.custom.parameters;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedLong;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;

public class MOTO_PERFORM_VSWR_CHARACTERIZATION extends Custom {

	public static final Logger logger = Logger.getLogger(MOTO_PERFORM_VSWR_CHARACTERIZATION.class);

	// Required Fields
	public UnsignedShortArray antennaIDs;
	public UnsignedShortArray transmitPowers;
	public UnsignedLong channelMask;

	public static final int PARAMETER_SUBTYPE = 900;

	public MOTO_PERFORM_VSWR_CHARACTERIZATION()
	{
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MOTO_PERFORM_VSWR_CHARACTERIZATION(Custom custom)
	{
		decodeBinary(custom.encodeBinary());
	}

	public MOTO_PERFORM_VSWR_CHARACTERIZATION(LLRPBitList binary)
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
		// The count is read without advancing fieldEnd, because the UnsignedShortArray slice must
		// begin at the count itself.
		short antennaIDsLen = new UnsignedShort(binary.subList(fieldEnd, UnsignedShort.length()))
				.toShort();
		// the array is read together with its leading count field
		int antennaIDsBits = UnsignedShort.length() + UnsignedShortArray.length() * antennaIDsLen;
		// The span covers the count plus the count times the element width, so the array object
		// sees its own length prefix.
		antennaIDs =
			new UnsignedShortArray(binary.subList(fieldEnd, antennaIDsBits));
		fieldEnd += antennaIDsBits;
		// Rounds fieldEnd up to the next byte boundary. For example, a span of 20 bits leaves bits
		// = 4, so 4 padding bits are skipped to land on bit 24.
		int bits = antennaIDsBits % 8;
		if (bits > 0)
			fieldEnd += (8 - bits);
		// The second array's count is read at the padded offset, and then the same span-and-pad
		// steps repeat.
		short transmitPowersLen = new UnsignedShort(binary.subList(fieldEnd,
						UnsignedShort.length())).toShort();
		int transmitPowersBits = UnsignedShort.length() + UnsignedShortArray.length() * transmitPowersLen;
		transmitPowers =
			new UnsignedShortArray(binary.subList(fieldEnd, transmitPowersBits));
		fieldEnd += transmitPowersBits;
		bits = transmitPowersBits % 8;
		if (bits > 0)
			fieldEnd += (8 - bits);
		// channelMask is the last field; nothing after it is read.
		channelMask =
			new UnsignedLong(binary.subList(fieldEnd, UnsignedLong.length()));
		fieldEnd += UnsignedLong.length();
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
		if (antennaIDs == null)
		{
			logger.warn(" antennaIDs not set");
		}
		// Arrays are appended whole, because decodeBinarySpecific expects each one to begin with
		// its count.
		result.append(antennaIDs.encodeBinary());
		if (transmitPowers == null)
		{
			logger.warn(" transmitPowers not set");
		}
		result.append(transmitPowers.encodeBinary());
		if (channelMask == null)
		{
			logger.warn(" channelMask not set");
		}
		// Written last, matching where decoding reads the mask after the second array's padding.
		result.append(channelMask.encodeBinary());
		return result;
	}

	
	public static Integer length() 
	{
		return 0;
	}


	public UnsignedShortArray getAntennaIDs()
	{
		return antennaIDs;
	}

	public void setAntennaIDs(UnsignedShortArray antennaIDs)
	{
		this.antennaIDs = antennaIDs;
	}
	public UnsignedShortArray getTransmitPowers()
	{
		return transmitPowers;
	}

	public void setTransmitPowers(UnsignedShortArray transmitPowers)
	{
		this.transmitPowers = transmitPowers;
	}
	public UnsignedLong getChannelMask()
	{
		return channelMask;
	}

	public void setChannelMask(UnsignedLong channelMask)
	{
		this.channelMask = channelMask;
	}
	
	@Override
	public String getName()
	{
		return "$parameter.Name";
	}
}
