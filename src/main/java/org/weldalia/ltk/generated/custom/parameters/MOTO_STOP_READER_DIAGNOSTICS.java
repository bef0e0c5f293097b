/*
 * Carries a single DiagnosticsType value in a custom LLRP parameter, laid out as vendor
 * identifier, subtype and then that value. decodeBinarySpecific reads the three fields at
 * consecutive offsets, and encodeBinarySpecific appends them in the same order.
 */
package org.weldalia.ltk.generated.custom.parameters;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.DiagnosticsType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;

public class MOTO_STOP_READER_DIAGNOSTICS extends Custom {

	public static final Logger logger = Logger.getLogger(MOTO_STOP_READER_DIAGNOSTICS.class);

	// Required Fields
	public DiagnosticsType diagnosticsTypeParam;

	/**
	 * Set only by the no-argument constructor; the decoding constructors take the subtype from the
	 * input bits.
	 */
	public static final int PARAMETER_SUBTYPE = 901;

	public MOTO_STOP_READER_DIAGNOSTICS()
	{
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/**
	 * Encodes the generic Custom and decodes those bits, so its vendor identifier and subtype come
	 * from the Custom rather than from the defaults.
	 */
	public MOTO_STOP_READER_DIAGNOSTICS(Custom custom)
	{
		decodeBinary(custom.encodeBinary());
	}

	public MOTO_STOP_READER_DIAGNOSTICS(LLRPBitList binary)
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
		// The value's width is fixed by DiagnosticsType.length(), and any bits beyond it are
		// ignored.
		diagnosticsTypeParam =
			new DiagnosticsType(binary.subList(fieldEnd, DiagnosticsType.length()));
		fieldEnd += DiagnosticsType.length();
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
		if (diagnosticsTypeParam == null)
		{
			logger.warn(" diagnosticsTypeParam not set");
		}
		// Appended last, matching its position in decoding.
		result.append(diagnosticsTypeParam.encodeBinary());
		return result;
	}

	
	public static Integer length() 
	{
		return 0;
	}


	public DiagnosticsType getDiagnosticsTypeParam()
	{
		return diagnosticsTypeParam;
	}

	public void setDiagnosticsTypeParam(DiagnosticsType diagnosticsTypeParam)
	{
		this.diagnosticsTypeParam = diagnosticsTypeParam;
	}
	
	@Override
	public String getName()
	{
		return "$parameter.Name";
	}
}
