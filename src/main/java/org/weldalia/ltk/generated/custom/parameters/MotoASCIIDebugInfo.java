/*
 * Carries a counted UTF-8 string, aSCIIData, in a custom LLRP parameter after the vendor
 * identifier and subtype. Decoding reads the 16-bit count first to size the string's bit span. It
 * then hands the string type a slice that includes the count and pads the offset to a byte
 * boundary. Encoding appends the string's own encoding after the two header fields, in the order
 * decoding reads them.
 */
package org.weldalia.ltk.generated.custom.parameters;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UTF8String_UTF_8;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoASCIIDebugInfo extends Custom {

	public static final Logger logger = Logger.getLogger(MotoASCIIDebugInfo.class);

	// Required Fields
	public UTF8String_UTF_8 aSCIIData;

	public static final int PARAMETER_SUBTYPE = 800;

	public MotoASCIIDebugInfo()
	{
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoASCIIDebugInfo(Custom custom)
	{
		// Encodes the given Custom and decodes those bits, so every field, including the vendor
		// identifier and subtype, comes from that Custom.
		decodeBinary(custom.encodeBinary());
	}

	public MotoASCIIDebugInfo(LLRPBitList binary)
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
		// The count is read without moving fieldEnd, since the slice for UTF8String_UTF_8 starts
		// at the count itself.
		short aSCIIDataLen = new UnsignedShort(binary.subList(fieldEnd, UnsignedShort.length()))
				.toShort();
		// the string is read together with its leading count field
		int aSCIIDataBits = UnsignedShort.length() + UTF8String_UTF_8.length() * aSCIIDataLen;
		aSCIIData =
			new UTF8String_UTF_8(binary.subList(fieldEnd, aSCIIDataBits));
		fieldEnd += aSCIIDataBits;
		// Rounds fieldEnd up to a whole byte. For example, a span of 60 bits leaves 4, so 4 more
		// bits are skipped to reach bit 64.
		int bits = aSCIIDataBits % 8;
		if (bits > 0)
			fieldEnd += (8 - bits);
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
		if (aSCIIData == null)
		{
			logger.warn(" aSCIIData not set");
		}
		// Appended last; decoding reads nothing after the string.
		result.append(aSCIIData.encodeBinary());
		return result;
	}

	
	public static Integer length() 
	{
		return 0;
	}


	public UTF8String_UTF_8 getASCIIData()
	{
		return aSCIIData;
	}

	public void setASCIIData(UTF8String_UTF_8 aSCIIData)
	{
		this.aSCIIData = aSCIIData;
	}
	
	@Override
	public String getName()
	{
		return "$parameter.Name";
	}
}
