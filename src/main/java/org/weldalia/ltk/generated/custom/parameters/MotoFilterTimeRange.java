/*
 * Converts a custom LLRP parameter holding a time format, a match value and a list of nested time
 * choices to and from bits. Decoding reads the header, time format and match at fixed widths. It
 * then walks the remaining nested parameters by their TLV lengths, keeping those whose subtype
 * equals MotoFilterTimeOfDay's and stepping over the rest. Encoding writes the fixed fields and
 * then each list item in list order.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoFilterTimeRangeMatch;
import org.weldalia.ltk.generated.custom.enumerations.MotoFilterTimeRangeTimeFormat;
import org.weldalia.ltk.generated.custom.interfaces.MotoFilterTimeFormatChoice;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoFilterTimeRange extends Custom
{

	public static final Logger LOG = Logger.getLogger(MotoFilterTimeRange.class);
	public static final int PARAMETER_SUBTYPE = 252;

	public MotoFilterTimeRangeMatch match;
	/**
	 * Nested time choices in bit order; every constructor and the decoder give it a fresh empty
	 * list before it is used.
	 */
	public List<MotoFilterTimeFormatChoice> motoFilterTimeFormatChoiceList;
	public MotoFilterTimeRangeTimeFormat timeFormat;

	public MotoFilterTimeRange()
	{
		super();
		motoFilterTimeFormatChoiceList = new LinkedList();
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoFilterTimeRange(Custom customParameter)
	{
		super();
		motoFilterTimeFormatChoiceList = new LinkedList();
		decodeBinary(customParameter.encodeBinary());
	}

	public MotoFilterTimeRange(LLRPBitList binary)
	{
		super();
		motoFilterTimeFormatChoiceList = new LinkedList();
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

		// timeFormat and match follow the header in this fixed order, each at its enumeration's
		// fixed width.
		timeFormat = new MotoFilterTimeRangeTimeFormat(binary.subList(offset, Integer.valueOf(MotoFilterTimeRangeTimeFormat.length())));
		offset += MotoFilterTimeRangeTimeFormat.length().intValue();

		match = new MotoFilterTimeRangeMatch(binary.subList(offset, Integer.valueOf(MotoFilterTimeRangeMatch.length())));
		offset += MotoFilterTimeRangeMatch.length().intValue();

		// check the next parameter; a decoded time of day is added to the list
		motoFilterTimeFormatChoiceList = new LinkedList();
		// Each parameter after the match value is examined in turn until the bits are used up.
		while(binary.length() > offset)
		{
			SignedShort nextParameterSubType = new SignedShort(binary.subList(Integer.valueOf(offset + 6), Integer.valueOf(10)));
			// The byte length from the TLV header at offset+16 is multiplied by 8: a length field
			// of 16 gives 128 bits, which is how far offset moves for this parameter.
			UnsignedShort len = new UnsignedShort(binary.subList(Integer.valueOf(offset + 16), Integer.valueOf(16)));
			int parameterLength = len.toShort() * 8;
			// The generic Custom constructor parses the header so its subtype can be compared with
			// MotoFilterTimeOfDay's.
			Custom customDecodeParameter = new Custom(binary.subList(offset, Integer.valueOf(parameterLength)));
			// Only parameters carrying MotoFilterTimeOfDay's subtype are kept. MotoFilterTimeOfDay
			// re-encodes the generic parameter and decodes its own fields from those bits.
			if(customDecodeParameter.getParameterSubtype().intValue() == MotoFilterTimeOfDay.PARAMETER_SUBTYPE)
			{
				addToMotoFilterTimeFormatChoiceList(new MotoFilterTimeOfDay(customDecodeParameter));
			}
			customDecodeParameter = new Custom(binary.subList(offset, Integer.valueOf(parameterLength)));
			if(customDecodeParameter.getParameterSubtype().intValue() == MotoFilterTimeOfDay.PARAMETER_SUBTYPE)
			{
				new MotoFilterTimeOfDay(customDecodeParameter);
			}
			// offset moves by the header length whether or not the parameter was kept, so nested
			// parameters of other subtypes are stepped over instead of ending the loop.
			offset += parameterLength;
			// Logged when bits follow the match value but no time of day was found in them.
			if (motoFilterTimeFormatChoiceList.isEmpty()) LOG.warn("no parameter for motoFilterTimeFormatChoiceList but List is not optional");
		}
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

		// timeFormat and match must be set before encoding, as must the header fields, because
		// each is dereferenced right after its null check.
		if(timeFormat == null)
		{
			LOG.warn(" timeFormat not set");
		}
		binary.append(timeFormat.encodeBinary());

		if(match == null)
		{
			LOG.warn(" match not set");
		}
		binary.append(match.encodeBinary());

		if(motoFilterTimeFormatChoiceList == null)
		{
			LOG.info(" motoFilterTimeFormatChoiceList not set");
		}

		MotoFilterTimeFormatChoice motoFilterTimeFormatChoiceListItem;
		// The update clause appends the item fetched in the loop body, so each choice is encoded
		// once, in list order, through its own encodeBinary.
		for(Iterator iterator = motoFilterTimeFormatChoiceList.iterator(); iterator.hasNext(); binary.append(motoFilterTimeFormatChoiceListItem.encodeBinary()))
		{
			motoFilterTimeFormatChoiceListItem = (MotoFilterTimeFormatChoice)iterator.next();
		}

		return binary;
	}

	/**
	 * Creates the list on demand, so the decoder and callers can add to it even after
	 * setMotoFilterTimeFormatChoiceList(null).
	 */
	public void addToMotoFilterTimeFormatChoiceList(MotoFilterTimeFormatChoice value)
	{
		if(motoFilterTimeFormatChoiceList == null)
		{
			motoFilterTimeFormatChoiceList = new LinkedList();
		}
		motoFilterTimeFormatChoiceList.add(value);
	}

	public MotoFilterTimeRangeMatch getMatch()
	{
		return match;
	}

	public List<MotoFilterTimeFormatChoice> getMotoFilterTimeFormatChoiceList()
	{
		return motoFilterTimeFormatChoiceList;
	}

	@Override
	public java.lang.String getName()
	{
		return "$parameter.Name";
	}

	public MotoFilterTimeRangeTimeFormat getTimeFormat()
	{
		return timeFormat;
	}

	public void setMatch(MotoFilterTimeRangeMatch value)
	{
		match = value;
	}

	public void setMotoFilterTimeFormatChoiceList(List<MotoFilterTimeFormatChoice> value)
	{
		motoFilterTimeFormatChoiceList = value;
	}

	public void setTimeFormat(MotoFilterTimeRangeTimeFormat value)
	{
		timeFormat = value;
	}
}
