/*
 * Decodes and encodes a vendor custom LLRP parameter that reports algorithm results as up to four
 * nested parameters: location result, tag read result, transition result and reader type.
 * decodeBinarySpecific moves one bitOffset through the body and takes the nested parameters in
 * that fixed order. For each one it reads the header at bitOffset, checks the type and passes a
 * slice of the bits to that parameter's constructor. encodeBinarySpecific appends the set
 * parameters in the same order and leaves out any that are null, so decoding its output finds each
 * one where it is expected.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPNumberType;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoMLTAlgorithmReport extends Custom{
    public static final Logger logger = Logger.getLogger(MotoMLTAlgorithmReport.class);


    /**
     * This field and the three below stay null when decoding finds no matching nested parameter
     * for them.
     */
    public MotoLocationResultParameters motoLocationResultParameters;
    public MotoReaderTypeParams motoReaderTypeParams;
    public MotoTagReadResultParameters motoTagReadResultParameters;
    public MotoTransitionResultParameters motoTransitionResultParameters;
    public static final int PARAMETER_SUBTYPE = 910;

    /**
     * Presets the vendor identifier and subtype, and leaves all four nested parameters null.
     */
    public MotoMLTAlgorithmReport()
    {
        this.vendorIdentifier = new UnsignedInteger(161);
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Re-encodes the generic Custom and decodes the bits, so the nested results are parsed into
     * typed fields.
     */
    public MotoMLTAlgorithmReport(Custom custom)
    {
        decodeBinary(custom.encodeBinary());
    }

    public MotoMLTAlgorithmReport(LLRPBitList llrpBitList)
    {
        decodeBinary(llrpBitList);
    }

    public static Integer length()
    {
        return 0;
    }

    
    @Override
    public final void decodeBinarySpecific(LLRPBitList bitList)
    {
        // Holds the bit length of the nested parameter just matched. A TV header leaves the
        // earlier value in place until the matched type's length() replaces it.
        int paramBits = 0;

        vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, 0));
        int field_parameterSubtype_start = UnsignedInteger.length() + 0;
        parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, field_parameterSubtype_start));
        // Nested parameters begin at bit 64, after the 32-bit vendor identifier and the 32-bit
        // subtype.
        int bitOffset = UnsignedInteger.length() + field_parameterSubtype_start;

        int bitListLength = bitList.length();
        // These are the widths of the type field: 7 bits after the flag bit of a TV header, or 10
        // bits after the first 6 bits of a TLV header.
        Integer tvTypeLength = 7;
        Integer tlvTypeLength = 10;

        // Each block is skipped when no bits remain, which leaves its field null. On a type
        // mismatch bitOffset is not advanced, so the next block examines the same header.
        if (bitOffset < bitListLength)
        {
            LLRPNumberType type;
            // a set first bit marks a TV parameter; otherwise a TLV header follows with the length in bytes
            if (bitList.get(bitOffset))
            {
                type = new SignedShort(bitList.subList(bitOffset + 1, tvTypeLength));
            }
            else
            {
                int typeOffset = bitOffset + 6;
                type = new SignedShort(bitList.subList(typeOffset, tlvTypeLength));
                // The header length is in bytes and is multiplied by 8 to give bits; for example,
                // a length of 20 gives paramBits of 160.
                paramBits = new UnsignedShort(bitList.subList(typeOffset + 10, UnsignedShort.length())).toShort() * 8;
            }
            // All four nested parameters share Custom's type number; the location result is told by
            // its subtype, the others by position. encodeBinarySpecific must keep the same order.
            if (type.equals(Custom.TYPENUM) && LlrpUtil.isCustomSubtype(bitList, bitOffset, MotoLocationResultParameters.PARAMETER_SUBTYPE))
            {
                if (bitList.get(bitOffset))
                {
                    paramBits = MotoLocationResultParameters.length();
                }
                this.motoLocationResultParameters = new MotoLocationResultParameters(bitList.subList(bitOffset, paramBits));
                // Moves bitOffset to the next nested parameter's header.
                bitOffset += paramBits;
            }
            else
            {
                logger.info(new StringBuilder("parameter ").append(motoLocationResultParameters).append(" not set").toString());
            }
        }

        // The tag read result is tested against the header bitOffset now points at. That is the
        // header after the location result, or the same header if the location result did not
        // match.
        if (bitOffset < bitList.length())
        {
            LLRPNumberType type;
            if (bitList.get(bitOffset))
            {
                type = new SignedShort(bitList.subList(bitOffset + 1, tvTypeLength));
            }
            else
            {
                int typeOffset = bitOffset + 6;
                type = new SignedShort(bitList.subList(typeOffset, tlvTypeLength));
                paramBits = new UnsignedShort(bitList.subList(typeOffset + 10, UnsignedShort.length())).toShort() * 8;
            }
            // Only the type is checked here, not the subtype, so any custom parameter in this
            // position is decoded as a tag read result.
            if (type.equals(Custom.TYPENUM))
            {
                if (bitList.get(bitOffset))
                {
                    paramBits = MotoTagReadResultParameters.length();
                }
                this.motoTagReadResultParameters = new MotoTagReadResultParameters(bitList.subList(bitOffset, paramBits));
                bitOffset += paramBits;
            }
            else
            {
                logger.info(new StringBuilder("parameter ").append(motoTagReadResultParameters).append(" not set").toString());
            }
        }

        // The transition result is read with the same steps, from wherever the tag read block left
        // bitOffset.
        if (bitOffset < bitList.length())
        {
            LLRPNumberType type;
            if (bitList.get(bitOffset))
            {
                type = new SignedShort(bitList.subList(bitOffset + 1, tvTypeLength));
            }
            else
            {
                int typeOffset = bitOffset + 6;
                type = new SignedShort(bitList.subList(typeOffset, tlvTypeLength));
                paramBits = new UnsignedShort(bitList.subList(typeOffset + 10, UnsignedShort.length())).toShort() * 8;
            }
            if (type.equals(Custom.TYPENUM))
            {
                if (bitList.get(bitOffset))
                {
                    paramBits = MotoTransitionResultParameters.length();
                }
                this.motoTransitionResultParameters = new MotoTransitionResultParameters(bitList.subList(bitOffset, paramBits));
                bitOffset += paramBits;
            }
            else
            {
                logger.info(new StringBuilder("parameter ").append(motoTransitionResultParameters).append(" not set").toString());
            }
        }

        // The reader type parameter is the last one the decoder tries.
        if (bitOffset < bitList.length())
        {
            LLRPNumberType type;
            if (bitList.get(bitOffset))
            {
                type = new SignedShort(bitList.subList(bitOffset + 1, tvTypeLength));
            }
            else
            {
                int typeOffset = bitOffset + 6;
                type = new SignedShort(bitList.subList(typeOffset, tlvTypeLength));
                paramBits = new UnsignedShort(bitList.subList(typeOffset + 10, UnsignedShort.length())).toShort() * 8;
            }
            if (type.equals(Custom.TYPENUM))
            {
                // The reader type parameter is read last, so bitOffset is not advanced afterwards.
                int paramLength = bitList.get(bitOffset) ? MotoReaderTypeParams.length().intValue() : paramBits;
                this.motoReaderTypeParams = new MotoReaderTypeParams(bitList.subList(bitOffset, paramLength));
            }
            else
            {
                logger.info(new StringBuilder("parameter ").append(motoReaderTypeParams).append(" not set").toString());
            }
        }
    }


    /*
        @return motoLocationResultParameters, or null if motoLocationResultParameters is not set
     */
    public MotoLocationResultParameters getMotoLocationResultParameters()
    {
        return this.motoLocationResultParameters;
    }



    public void setMotoLocationResultParameters(MotoLocationResultParameters motoLocationResultParameters)  {
       this.motoLocationResultParameters = motoLocationResultParameters;
    }

    /*
        @return motoTagReadResultParameters, or null if motoTagReadResultParameters is not set
     */
    public MotoTagReadResultParameters getMotoTagReadResultParameters()
    {
        return this.motoTagReadResultParameters;
    }



    public void setMotoTagReadResultParameters(MotoTagReadResultParameters motoTagReadResultParameters)  {
       this.motoTagReadResultParameters = motoTagReadResultParameters;
    }

    /*
        @return motoTransitionResultParameters, or null if motoTransitionResultParameters is not set
     */
    public MotoTransitionResultParameters getMotoTransitionResultParameters()
    {
        return this.motoTransitionResultParameters;
    }



    public void setMotoTransitionResultParameters(MotoTransitionResultParameters motoTransitionResultParameters)  {
       this.motoTransitionResultParameters = motoTransitionResultParameters;
    }

    /*
        @return motoReaderTypeParams, or null if motoReaderTypeParams is not set
     */
    public MotoReaderTypeParams getMotoReaderTypeParams()
    {
        return this.motoReaderTypeParams;
    }



    public void setMotoReaderTypeParams(MotoReaderTypeParams motoReaderTypeParams)  {
       this.motoReaderTypeParams = motoReaderTypeParams;
    }

    @Override
    public LLRPBitList encodeBinarySpecific()
    {

        // Vendor identifier and subtype come first, then the optional results in the order
        // decodeBinarySpecific expects them.
        LLRPBitList llrpBitList = new LLRPBitList();

        if (vendorIdentifier == null)
        {
           logger.warn(" vendorIdentifier not set");	
        }
        llrpBitList.append(vendorIdentifier.encodeBinary());


        if (parameterSubtype == null)
        {
           logger.warn(" parameterSubtype not set");	
        }
        llrpBitList.append(parameterSubtype.encodeBinary());


        // Optional parts are appended only when they are non-null. With all four unset, the output
        // is just the 64 bits of vendor identifier and subtype.
        if (this.motoLocationResultParameters != null)
        {
           logger.info(" motoLocationResultParameters not set");	
        
        llrpBitList.append(this.motoLocationResultParameters.encodeBinary());
        }


        if (this.motoTagReadResultParameters != null)
        {
           logger.info(" motoTagReadResultParameters not set");	
        
        llrpBitList.append(this.motoTagReadResultParameters.encodeBinary());
        }


        if (this.motoTransitionResultParameters != null)
        {
           logger.info(" motoTransitionResultParameters not set");	
        
        llrpBitList.append(this.motoTransitionResultParameters.encodeBinary());
        }


        if (this.motoReaderTypeParams != null)
        {
           logger.info(" motoReaderTypeParams not set");	
        
        llrpBitList.append(this.motoReaderTypeParams.encodeBinary());
        }


        return llrpBitList;

    }

    @Override
    public String getName() {
        return "$parameter.Name";
    }


}
