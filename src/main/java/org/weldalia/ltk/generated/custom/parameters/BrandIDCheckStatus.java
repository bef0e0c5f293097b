/*
 * Carries a single BrandIDCheckResultType result inside a custom LLRP parameter. Decoding reads
 * the vendor identifier, the subtype and then the result at consecutive offsets. Encoding appends
 * the same three fields in the same order, so either method must change along with the other.
 */
package org.weldalia.ltk.generated.custom.parameters;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.BrandIDCheckResultType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;

public class BrandIDCheckStatus extends Custom {

	public static final Logger logger = Logger.getLogger(BrandIDCheckStatus.class);

	// Required Fields
	public BrandIDCheckResultType result;

	public static final int PARAMETER_SUBTYPE = 712;

	public BrandIDCheckStatus()
	{
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/**
	 * Encodes the given Custom and decodes those bits, so the vendor identifier and subtype come
	 * from that Custom rather than from the defaults.
	 */
	public BrandIDCheckStatus(Custom custom)
	{
		decodeBinary(custom.encodeBinary());
	}

	public BrandIDCheckStatus(LLRPBitList binary)
	{
		decodeBinary(binary);
	}

	@Override
	public final void decodeBinarySpecific(LLRPBitList binary)
	{
		// Each offset must advance by exactly the width just read.
		int fieldEnd = 0;
		vendorIdentifier =
			new UnsignedInteger(binary.subList(fieldEnd, UnsignedInteger.length()));
		fieldEnd += UnsignedInteger.length();
		parameterSubtype =
			new UnsignedInteger(binary.subList(fieldEnd, UnsignedInteger.length()));
		fieldEnd += UnsignedInteger.length();
		// The result's width comes from BrandIDCheckResultType.length(), and any bits after it are
		// not read.
		result =
			new BrandIDCheckResultType(binary.subList(fieldEnd, BrandIDCheckResultType.length()));
		fieldEnd += BrandIDCheckResultType.length();
	}

	@Override
	public LLRPBitList encodeBinarySpecific()
	{
		// The local list is named result, so the field has to be reached as this.result below.
		LLRPBitList result = new LLRPBitList();
		if (vendorIdentifier == null)
			logger.warn(" vendorIdentifier not set");
		result.append(vendorIdentifier.encodeBinary());
		if (parameterSubtype == null)
			logger.warn(" parameterSubtype not set");
		result.append(parameterSubtype.encodeBinary());
		if (this.result == null)
		{
			logger.warn(" result not set");
		}
		// Appended last, matching the position decodeBinarySpecific reads it from.
		result.append(this.result.encodeBinary());
		return result;
	}

	
	public static Integer length() 
	{
		return 0;
	}


	public BrandIDCheckResultType getResult()
	{
		return result;
	}

	public void setResult(BrandIDCheckResultType result)
	{
		this.result = result;
	}
	
	@Override
	public String getName()
	{
		return "$parameter.Name";
	}
}
