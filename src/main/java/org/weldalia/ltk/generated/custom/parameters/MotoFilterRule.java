/*
 * Converts a custom LLRP parameter, holding a required rule type and up to three optional nested
 * parameters, to and from bits. Decoding reads the vendor identifier, subtype and rule type in
 * fixed order. It then tries the RSSI range, time range and tag list in that order, moving a
 * single bit offset only past the nested parameters it takes. Encoding writes the same fields back
 * in the same order and skips optional ones that are null, so decoder and encoder agree on the
 * layout.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;


import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoFilterRuleRuleType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoFilterRule extends Custom
{

	public static final Logger LOG = Logger.getLogger(MotoFilterRule.class);
	public static final int PARAMETER_SUBTYPE = 254;

	/**
	 * Optional nested parameters: each stays null when the decoder finds no match for it, and
	 * encodeBinarySpecific leaves null ones out.
	 */
	public MotoFilterRSSIRange rssiRange;
	public MotoFilterRuleRuleType ruleType;
	public MotoFilterTagList tagList;
	public MotoFilterTimeRange timeRange;

	public MotoFilterRule()
	{
		super();
		// Fills the header fields so a new instance can be encoded without setting them; the two
		// decoding constructors read them from the bits instead.
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoFilterRule(Custom customParameter)
	{
		super();
		// Re-encodes the generic parameter and decodes those bits as this type, so the header and
		// all fields come from the given parameter's encoding.
		decodeBinary(customParameter.encodeBinary());
	}

	public MotoFilterRule(LLRPBitList binary)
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
		// Counts bits from the start of the bits handed in, which begin at the vendor identifier;
		// each step adds the width it has just read.
		Integer offset = Integer.valueOf(0);

		vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, offset));
		offset += UnsignedInteger.length();

		parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, offset));
		offset += UnsignedInteger.length();

		// The rule type is required and has a fixed width, so it is read without checking how many
		// bits remain.
		ruleType = new MotoFilterRuleRuleType(binary.subList(offset, Integer.valueOf(MotoFilterRuleRuleType.length())));
		offset += MotoFilterRuleRuleType.length().intValue();

		// decode optional MotoFilterRSSIRange
		if(binary.length() > offset)
		{
			int parameterLength = 0;
			SignedShort nextParameterSubType = null;
			// A set first bit marks a TV-encoded parameter, whose 7-bit type follows. Otherwise
			// the header is TLV, with 6 reserved bits, a 10-bit type at offset+6 and a 16-bit byte
			// length at offset+16.
			if(binary.get(offset))
			{
				nextParameterSubType = new SignedShort(binary.subList(offset + 1, Integer.valueOf(7)));
			}
			else
			{
				nextParameterSubType = new SignedShort(binary.subList(Integer.valueOf(offset + 6), Integer.valueOf(10)));
				UnsignedShort len = new UnsignedShort(binary.subList(offset + 16, UnsignedShort.length()));
				// Converts bytes to bits: a length field of 12 gives 96 bits. That span includes
				// the nested parameter's own header, so adding it to offset lands on the next
				// parameter.
				parameterLength = len.toShort() * 8;
			}

			// Only a Custom parameter of no later field's subtype is taken for this field. Otherwise the
			// field stays null and offset does not move, so the next optional block examines the same bits.
			if(nextParameterSubType.equals(Custom.TYPENUM) && !LlrpUtil.isCustomSubtype(binary, offset,
					MotoFilterTimeRange.PARAMETER_SUBTYPE, MotoFilterTagList.PARAMETER_SUBTYPE))
			{
				if(binary.get(offset))
				{
					// A TV parameter has no length field, so its width is taken from the target
					// class's length() instead.
					parameterLength = MotoFilterRSSIRange.length().intValue();
				}
				rssiRange = new MotoFilterRSSIRange(binary.subList(offset, Integer.valueOf(parameterLength)));
				offset += parameterLength;
			}
			else
			{
				LOG.info("parameter " + rssiRange + " not set");
			}
		}

		// decode optional MotoFilterTimeRange
		if(binary.length() > offset)
		{
			// Each block starts where the last accepted field ended. A time range that comes after
			// a tag list in the bits is therefore never read, because the time range block has
			// already passed.
			int parameterLength = 0;
			SignedShort nextParameterSubType = null;
			if(binary.get(offset))
			{
				nextParameterSubType = new SignedShort(binary.subList(offset + 1, Integer.valueOf(7)));
			}
			else
			{
				nextParameterSubType = new SignedShort(binary.subList(Integer.valueOf(offset + 6), Integer.valueOf(10)));
				UnsignedShort len = new UnsignedShort(binary.subList(offset + 16, UnsignedShort.length()));
				parameterLength = len.toShort() * 8;
			}

			// Taken only when the nested Custom parameter carries MotoFilterTimeRange's subtype;
			// any other bits leave timeRange null and offset unchanged for the tag list block.
			if(nextParameterSubType.equals(Custom.TYPENUM) && LlrpUtil.isCustomSubtype(binary, offset, MotoFilterTimeRange.PARAMETER_SUBTYPE))
			{
				if(binary.get(offset))
				{
					parameterLength = MotoFilterTimeRange.length().intValue();
				}
				timeRange = new MotoFilterTimeRange(binary.subList(offset, Integer.valueOf(parameterLength)));
				offset += parameterLength;
			}
			else
			{
				LOG.info("parameter " + timeRange + " not set");
			}
		}

		// decode optional MotoFilterTagList
		if(binary.length() > offset)
		{
			int parameterLength = 0;
			SignedShort nextParameterSubType = null;
			if(binary.get(offset))
			{
				nextParameterSubType = new SignedShort(binary.subList(offset + 1, Integer.valueOf(7)));
			}
			else
			{
				nextParameterSubType = new SignedShort(binary.subList(Integer.valueOf(offset + 6), Integer.valueOf(10)));
				UnsignedShort len = new UnsignedShort(binary.subList(offset + 16, UnsignedShort.length()));
				parameterLength = len.toShort() * 8;
			}

			// This is the last block, so any bits left after it, whether unmatched or following
			// the tag list, are not decoded.
			if(nextParameterSubType.equals(Custom.TYPENUM) && LlrpUtil.isCustomSubtype(binary, offset, MotoFilterTagList.PARAMETER_SUBTYPE))
			{
				if(binary.get(offset))
				{
					parameterLength = MotoFilterTagList.length().intValue();
				}
				tagList = new MotoFilterTagList(binary.subList(offset, Integer.valueOf(parameterLength)));
				offset += parameterLength;
			}
			else
			{
				LOG.info("parameter " + tagList + " not set");
			}
		}
	}

	@Override
	public LLRPBitList encodeBinarySpecific()
	{
		LLRPBitList binary = new LLRPBitList();

		// vendorIdentifier, parameterSubtype and ruleType must be set before encoding, because
		// each one is dereferenced right after its null check.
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

		if(ruleType == null)
		{
			LOG.warn(" ruleType not set");
		}
		binary.append(ruleType.encodeBinary());

		// Optional fields are appended only when set, in the same order in which the decoder tries
		// them.
		if(rssiRange != null)
		{
			LOG.info(" motoFilterRSSIRange not set");
			binary.append(rssiRange.encodeBinary());
		}

		if(timeRange != null)
		{
			LOG.info(" motoFilterTimeRange not set");
			binary.append(timeRange.encodeBinary());
		}

		if(tagList != null)
		{
			LOG.info(" motoFilterTagList not set");
			binary.append(tagList.encodeBinary());
		}

		return binary;
	}

	public MotoFilterRSSIRange getMotoFilterRSSIRange()
	{
		return rssiRange;
	}

	public MotoFilterTagList getMotoFilterTagList()
	{
		return tagList;
	}

	public MotoFilterTimeRange getMotoFilterTimeRange()
	{
		return timeRange;
	}

	@Override
	public java.lang.String getName()
	{
		return "$parameter.Name";
	}

	public MotoFilterRuleRuleType getRuleType()
	{
		return ruleType;
	}

	public void setMotoFilterRSSIRange(MotoFilterRSSIRange value)
	{
		rssiRange = value;
	}

	public void setMotoFilterTagList(MotoFilterTagList value)
	{
		tagList = value;
	}

	public void setMotoFilterTimeRange(MotoFilterTimeRange value)
	{
		timeRange = value;
	}

	public void setRuleType(MotoFilterRuleRuleType value)
	{
		ruleType = value;
	}
}
