/*
 * Converts a custom LLRP parameter carrying one 64-bit unsigned microseconds count, after the
 * vendor identifier and subtype header, to and from bits. It implements MotoFilterTimeFormatChoice
 * so that MotoFilterTimeRange can keep it in its choice list. Its subtype constant is the value
 * that MotoFilterTimeRange's decoder compares nested parameters against.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.interfaces.MotoFilterTimeFormatChoice;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedLong;

public class MotoFilterTimeOfDay extends Custom implements MotoFilterTimeFormatChoice
{

	public static final Logger LOG = Logger.getLogger(MotoFilterTimeOfDay.class);
	/**
	 * MotoFilterTimeRange's decoder compares each nested parameter's subtype with this value to
	 * decide whether to build a MotoFilterTimeOfDay from it.
	 */
	public static final int PARAMETER_SUBTYPE = 251;

	public UnsignedLong microseconds;

	public MotoFilterTimeOfDay()
	{
		super();
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoFilterTimeOfDay(Custom customParameter)
	{
		super();
		decodeBinary(customParameter.encodeBinary());
	}

	public MotoFilterTimeOfDay(LLRPBitList binary)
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

		// The field has a fixed width of UnsignedLong.length() bits and is required, so it is read
		// without checking the remaining bits.
		microseconds = new UnsignedLong(binary.subList(offset, Integer.valueOf(UnsignedLong.length())));
		offset += UnsignedLong.length();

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

		// microseconds must be set before encoding, since it is dereferenced right after this
		// check.
		if(microseconds == null)
		{
			LOG.warn(" microseconds not set");
		}
		binary.append(microseconds.encodeBinary());

		return binary;
	}

	public UnsignedLong getMicroseconds()
	{
		return microseconds;
	}

	@Override
	public java.lang.String getName()
	{
		return "$parameter.Name";
	}

	public void setMicroseconds(UnsignedLong value)
	{
		microseconds = value;
	}
}
