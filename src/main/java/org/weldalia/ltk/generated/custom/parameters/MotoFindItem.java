/*
 * Converts a custom LLRP parameter holding two 16-bit values and an array of 16-bit antenna IDs to
 * and from bits. Decoding reads the header, mode and modeParam at fixed widths, then sizes the
 * array from its leading count field. Encoding appends the same fields in the same order.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;

public class MotoFindItem extends Custom
{

	public static final Logger LOG = Logger.getLogger(MotoFindItem.class);
	public static final int PARAMETER_SUBTYPE = 270;

	/**
	 * The array's bits begin with its own element count, and the decoder relies on that count to
	 * know how many bits belong to the array.
	 */
	public UnsignedShortArray antennaIDs;
	public UnsignedShort mode;
	public UnsignedShort modeParam;

	public MotoFindItem()
	{
		super();
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoFindItem(Custom customParameter)
	{
		super();
		decodeBinary(customParameter.encodeBinary());
	}

	public MotoFindItem(LLRPBitList binary)
	{
		super();
		decodeBinary(binary);
	}

	public static Integer length()
	{
		return Integer.valueOf(0);
	}

	@Override
	public final void decodeBinarySpecific(LLRPBitList binary)
	{
		Integer offset = Integer.valueOf(0);

		vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, offset));
		offset += UnsignedInteger.length();

		parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, offset));
		offset += UnsignedInteger.length();

		mode = new UnsignedShort(binary.subList(offset, UnsignedShort.length()));
		offset += UnsignedShort.length();

		modeParam = new UnsignedShort(binary.subList(offset, UnsignedShort.length()));
		offset += UnsignedShort.length();

		// the array bits start with its own count field
		UnsignedShort antennaIDsCount = new UnsignedShort(binary.subList(offset, UnsignedShort.length()));
		// The span covers the count field plus every element. For example, a count of 3 gives
		// UnsignedShort.length() + 3 × UnsignedShortArray.length() bits.
		int arrayLength = UnsignedShort.length() + UnsignedShortArray.length() * antennaIDsCount.toShort();
		// The sublist starts at the count itself, because UnsignedShortArray reads the count
		// before its elements; the array is the last field, so offset is not advanced past it.
		antennaIDs = new UnsignedShortArray(binary.subList(offset, Integer.valueOf(arrayLength)));
		int fill = arrayLength % 8;
	}

	@Override
	public LLRPBitList encodeBinarySpecific()
	{
		LLRPBitList binary = new LLRPBitList();

		if(vendorIdentifier == null)
		{
			LOG.warn(" vendorIdentifier not set");
		}
		binary.append(vendorIdentifier.encodeBinary());

		if(parameterSubtype == null)
		{
			LOG.warn(" parameterSubtype not set");
		}
		binary.append(parameterSubtype.encodeBinary());

		// mode, modeParam and antennaIDs must be set before encoding, because each is dereferenced
		// right after its null check.
		if(mode == null)
		{
			LOG.warn(" mode not set");
		}
		binary.append(mode.encodeBinary());

		if(modeParam == null)
		{
			LOG.warn(" modeParam not set");
		}
		binary.append(modeParam.encodeBinary());

		if(antennaIDs == null)
		{
			LOG.warn(" antennaIDs not set");
		}
		binary.append(antennaIDs.encodeBinary());

		return binary;
	}

	public UnsignedShortArray getAntennaIDs()
	{
		return antennaIDs;
	}

	public UnsignedShort getMode()
	{
		return mode;
	}

	public UnsignedShort getModeParam()
	{
		return modeParam;
	}

	@Override
	public java.lang.String getName()
	{
		return "$parameter.Name";
	}

	public void setAntennaIDs(UnsignedShortArray value)
	{
		antennaIDs = value;
	}

	public void setMode(UnsignedShort value)
	{
		mode = value;
	}

	public void setModeParam(UnsignedShort value)
	{
		modeParam = value;
	}
}
