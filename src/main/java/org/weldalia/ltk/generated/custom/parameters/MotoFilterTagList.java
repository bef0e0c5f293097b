/*
 * Converts a custom LLRP parameter made of a match value followed by a run of EPCData parameters
 * to and from bits. Decoding reads the vendor identifier, subtype and match, then takes EPCData
 * parameters off the remaining bits by their TLV lengths until no bits are left. Encoding appends
 * the same fixed fields and then every list item in list order.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoFilterTagListMatch;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.generated.parameters.EPCData;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoFilterTagList extends Custom
{

	public static final Logger LOG = Logger.getLogger(MotoFilterTagList.class);
	public static final int PARAMETER_SUBTYPE = 258;

	/**
	 * Holds EPCData items in bit order. The constructors and the decoder each start it as a fresh
	 * empty list, so it is non-null unless setEPCDataList is given null.
	 */
	public List<EPCData> ePCDataList;
	public MotoFilterTagListMatch match;

	public MotoFilterTagList()
	{
		super();
		ePCDataList = new LinkedList();
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoFilterTagList(Custom customParameter)
	{
		super();
		ePCDataList = new LinkedList();
		decodeBinary(customParameter.encodeBinary());
	}

	public MotoFilterTagList(LLRPBitList binary)
	{
		super();
		ePCDataList = new LinkedList();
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

		match = new MotoFilterTagListMatch(binary.subList(offset, Integer.valueOf(MotoFilterTagListMatch.length())));
		offset += MotoFilterTagListMatch.length().intValue();

		// decode ePCDataList
		int parameterLength = 0;
		// Replaces any earlier list, so decoding a second time does not keep items from the first
		// pass.
		ePCDataList = new LinkedList();
		while(binary.length() > offset)
		{
			parameterLength = 0;
			SignedShort nextParameterSubType = new SignedShort(binary.subList(Integer.valueOf(offset + 6), Integer.valueOf(10)));
			// Reads the byte length from the TLV header at offset+16; a value of 20 gives 160
			// bits, header included.
			UnsignedShort len = new UnsignedShort(binary.subList(Integer.valueOf(offset + 16), Integer.valueOf(16)));
			parameterLength = len.toShort() * 8;
			// Rejects a length of zero or less, which would leave offset where it is and loop
			// forever. It also rejects a length longer than the remaining bits: with 80 bits left,
			// a length field of 12 (96 bits) throws.
			if(parameterLength <= 0 || parameterLength > binary.length() - offset)
			{
				throw new IllegalArgumentException("invalid EPCData parameter length " + parameterLength);
			}
			// Every remaining parameter is decoded as EPCData; the list is the last field after
			// the match value.
			ePCDataList.add(new EPCData(binary.subList(offset, Integer.valueOf(parameterLength))));
			offset += parameterLength;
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

		if(match == null)
		{
			LOG.warn(" match not set");
		}
		binary.append(match.encodeBinary());

		if(ePCDataList == null)
		{
			LOG.info(" ePCDataList not set");
		}

		EPCData ePCDataListItem;
		// The update clause appends the item fetched in the loop body, so each EPCData is encoded
		// once, in list order.
		for(Iterator iterator = ePCDataList.iterator(); iterator.hasNext(); binary.append(ePCDataListItem.encodeBinary()))
		{
			ePCDataListItem = (EPCData)iterator.next();
		}

		return binary;
	}

	/**
	 * Creates the list on demand, so adding still works after setEPCDataList(null).
	 */
	public void addToEPCDataList(EPCData value)
	{
		if(ePCDataList == null)
		{
			ePCDataList = new LinkedList();
		}
		ePCDataList.add(value);
	}

	public List<EPCData> getEPCDataList()
	{
		return ePCDataList;
	}

	public MotoFilterTagListMatch getMatch()
	{
		return match;
	}

	@Override
	public java.lang.String getName()
	{
		return "$parameter.Name";
	}

	/**
	 * Keeps the given list itself, so later changes the caller makes to it appear in the next
	 * encoding.
	 */
	public void setEPCDataList(List<EPCData> value)
	{
		ePCDataList = value;
	}

	public void setMatch(MotoFilterTagListMatch value)
	{
		match = value;
	}
}
