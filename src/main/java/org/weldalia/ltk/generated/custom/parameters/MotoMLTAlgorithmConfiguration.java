/*
 * Decodes and encodes a vendor custom LLRP parameter that groups algorithm configuration. It holds
 * a run of antenna map tables, a run of transition slope tables, and then optional time window,
 * time limit and reader type parameters. decodeBinarySpecific moves one bitOffset forward through
 * the body and hands each nested parameter, as a slice of the bits, to that parameter's own
 * constructor. Each list stops at the first entry whose subtype does not match. The three single
 * parameters are tried in a fixed order, and each stays null when the bits run out or the header
 * type differs. encodeBinarySpecific appends the parts in the same order.
 */
package org.weldalia.ltk.generated.custom.parameters;


import app.scanner.LlrpUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.LLRPNumberType;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoMLTAlgorithmConfiguration extends Custom{
    public static final Logger logger = Logger.getLogger(MotoMLTAlgorithmConfiguration.class);


    /**
     * Starts as an empty list, so encodeBinarySpecific can iterate it when nothing was added.
     * decodeBinarySpecific replaces it with a fresh list.
     */
    public List<MotoAntennaMapTable> motoAntennaMapTableList = new LinkedList<MotoAntennaMapTable>();
    public MotoReaderTypeParams motoReaderTypeParams;
    public MotoTimeLimitParams motoTimeLimitParams;
    public MotoTimeWindowSizeParams motoTimeWindowSizeParams;
    public List<MotoTransitionSlopeTable> motoTransitionSlopeTableList = new LinkedList<MotoTransitionSlopeTable>();
    public static final int PARAMETER_SUBTYPE = 905;

    /**
     * Presets the vendor identifier and subtype. Both lists start empty and the three single
     * parameters start null.
     */
    public MotoMLTAlgorithmConfiguration()
    {
        this.vendorIdentifier = new UnsignedInteger(161);
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Re-encodes the generic Custom and decodes the bits, so the nested tables and parameters are
     * parsed into typed fields.
     */
    public MotoMLTAlgorithmConfiguration(Custom custom)
    {
        decodeBinary(custom.encodeBinary());
    }

    public MotoMLTAlgorithmConfiguration(LLRPBitList llrpBitList)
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
        // Holds the bit length of the parameter just read, and the loops add it to bitOffset. In
        // the single-parameter blocks, a TV header keeps the earlier value until it is overwritten
        // with the nested type's length().
        int paramBits = 0;

        vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, 0));
        int field_parameterSubtype_start = UnsignedInteger.length() + 0;
        parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, field_parameterSubtype_start));
        // bitOffset begins at 64, past the 32-bit vendor identifier and the 32-bit subtype, where
        // the first nested header is expected.
        int bitOffset = UnsignedInteger.length() + field_parameterSubtype_start;

        // The list is reset so a repeated decode does not keep entries from an earlier one.
        this.motoAntennaMapTableList = new LinkedList<MotoAntennaMapTable>();
        // Each entry is read as a TLV whose 16-bit length in bytes sits 16 bits into its header
        // and is converted to bits. For example, a length field of 12 gives paramBits of 96, so
        // the next entry starts 96 bits later.
        for (; bitOffset < bitList.length(); bitOffset += paramBits)
        {
            new SignedShort(bitList.subList(bitOffset + 6, 10));
            // The loop stops at the first header that LlrpUtil.isCustomSubtype rejects for the
            // antenna map table subtype. bitOffset is left on that header for the slope loop.
            if (!LlrpUtil.isCustomSubtype(bitList, bitOffset, MotoAntennaMapTable.PARAMETER_SUBTYPE)) break;
            paramBits = new UnsignedShort(bitList.subList(bitOffset + 16, 16)).toShort() * 8;
            // Checked before subList is taken. A zero length would leave bitOffset unchanged and
            // loop forever, and a length past the remaining bits would read beyond the data.
            checkParameterLength(bitList, bitOffset, paramBits);
            this.motoAntennaMapTableList.add(new MotoAntennaMapTable(bitList.subList(bitOffset, paramBits)));
        }

        // The list is reset for the same reason as the antenna map list.
        this.motoTransitionSlopeTableList = new LinkedList<MotoTransitionSlopeTable>();
        // The expected subtype is read 64 bits into the next header, past its 32-bit TLV header
        // and 32-bit vendor identifier. Every following entry with that same subtype then joins
        // the slope list. With no bits left, the subtype is 0 and the loop body never runs.
        for (int slopeSubtype = bitOffset < bitList.length() ? new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, bitOffset + 64)).intValue() : 0;
                bitOffset < bitList.length(); bitOffset += paramBits)
        {
            new SignedShort(bitList.subList(bitOffset + 6, 10));
            if (!LlrpUtil.isCustomSubtype(bitList, bitOffset, slopeSubtype)) break;
            paramBits = new UnsignedShort(bitList.subList(bitOffset + 16, 16)).toShort() * 8;
            checkParameterLength(bitList, bitOffset, paramBits);
            this.motoTransitionSlopeTableList.add(new MotoTransitionSlopeTable(bitList.subList(bitOffset, paramBits)));
        }

        // After both lists, the time window parameter is expected at bitOffset. For a TLV header,
        // its length in bytes comes from the header.
        if (bitOffset < bitList.length())
        {
            LLRPNumberType type;
            // a set first bit marks a TV parameter; otherwise a TLV header follows with the length in bytes
            if (bitList.get(bitOffset))
            {
                type = new SignedShort(bitList.subList(bitOffset + 1, 7));
            }
            else
            {
                int typeOffset = bitOffset + 6;
                type = new SignedShort(bitList.subList(typeOffset, 10));
                paramBits = new UnsignedShort(bitList.subList(typeOffset + 10, UnsignedShort.length())).toShort() * 8;
            }
            // On a type match, the slice is decoded and bitOffset moves past it, so the time limit
            // block sees the next header. Otherwise bitOffset stays where it is, and the next
            // block tests the same header again.
            if (type.equals(Custom.TYPENUM))
            {
                if (bitList.get(bitOffset))
                {
                    paramBits = MotoTimeWindowSizeParams.length();
                }
                this.motoTimeWindowSizeParams = new MotoTimeWindowSizeParams(bitList.subList(bitOffset, paramBits));
                bitOffset += paramBits;
            }
            else
            {
                logger.info(new StringBuilder("parameter ").append(motoTimeWindowSizeParams).append(" not set").toString());
            }
        }

        // The time limit parameter goes through the same header read and type check, starting
        // wherever the time window block left bitOffset.
        if (bitOffset < bitList.length())
        {
            LLRPNumberType type;
            if (bitList.get(bitOffset))
            {
                type = new SignedShort(bitList.subList(bitOffset + 1, 7));
            }
            else
            {
                int typeOffset = bitOffset + 6;
                type = new SignedShort(bitList.subList(typeOffset, 10));
                paramBits = new UnsignedShort(bitList.subList(typeOffset + 10, UnsignedShort.length())).toShort() * 8;
            }
            if (type.equals(Custom.TYPENUM))
            {
                if (bitList.get(bitOffset))
                {
                    paramBits = MotoTimeLimitParams.length();
                }
                this.motoTimeLimitParams = new MotoTimeLimitParams(bitList.subList(bitOffset, paramBits));
                bitOffset += paramBits;
            }
            else
            {
                logger.info(new StringBuilder("parameter ").append(motoTimeLimitParams).append(" not set").toString());
            }
        }

        // The reader type parameter goes through the same header read and type check.
        if (bitOffset < bitList.length())
        {
            LLRPNumberType type;
            if (bitList.get(bitOffset))
            {
                type = new SignedShort(bitList.subList(bitOffset + 1, 7));
            }
            else
            {
                int typeOffset = bitOffset + 6;
                type = new SignedShort(bitList.subList(typeOffset, 10));
                paramBits = new UnsignedShort(bitList.subList(typeOffset + 10, UnsignedShort.length())).toShort() * 8;
            }
            if (type.equals(Custom.TYPENUM))
            {
                // The reader type parameter is the last one read, so bitOffset is not advanced.
                int paramLength = bitList.get(bitOffset) ? MotoReaderTypeParams.length().intValue() : paramBits;
                this.motoReaderTypeParams = new MotoReaderTypeParams(bitList.subList(bitOffset, paramLength));
            }
            else
            {
                logger.info(new StringBuilder("parameter ").append(motoReaderTypeParams).append(" not set").toString());
            }
        }
    }


    /**
     * Throws IllegalArgumentException when the length is zero or negative, or larger than the bits
     * left from start. For example, with 200 bits and start at 160, a length of 48 is rejected
     * because only 40 bits remain.
     */
    private static void checkParameterLength(LLRPBitList bitList, int start, int length)
    {
        if (length <= 0 || length > bitList.length() - start)
        {
            throw new IllegalArgumentException("invalid parameter length " + length + " at bit " + start);
        }
    }

    /**
     * Creates the list first if a setter left it null, then appends. Entries are encoded in the
     * order they were added.
     */
    public void addToMotoAntennaMapTableList(MotoAntennaMapTable motoAntennaMapTable)
    {
        if(this.motoAntennaMapTableList == null)
        {
            this.motoAntennaMapTableList = new LinkedList<MotoAntennaMapTable>();
        }
        this.motoAntennaMapTableList.add(motoAntennaMapTable);
    }

    /*
        @return motoAntennaMapTableList, or null if motoAntennaMapTableList is not set
     */
    public List<MotoAntennaMapTable> getMotoAntennaMapTableList()
    {
        return this.motoAntennaMapTableList;
    }



    /**
     * The given list is stored by reference, so later changes to it show up in
     * encodeBinarySpecific.
     */
    public void setMotoAntennaMapTableList(List<MotoAntennaMapTable> motoAntennaMapTableList)  {
       this.motoAntennaMapTableList = motoAntennaMapTableList;
    }

    public void addToMotoTransitionSlopeTableList(MotoTransitionSlopeTable motoTransitionSlopeTable)
    {
        if(this.motoTransitionSlopeTableList == null)
        {
            this.motoTransitionSlopeTableList = new LinkedList<MotoTransitionSlopeTable>();
        }
        this.motoTransitionSlopeTableList.add(motoTransitionSlopeTable);
    }

    /*
        @return motoTransitionSlopeTableList, or null if motoTransitionSlopeTableList is not set
     */
    public List<MotoTransitionSlopeTable> getMotoTransitionSlopeTableList()
    {
        return this.motoTransitionSlopeTableList;
    }



    /**
     * Stores the list by reference, as setMotoAntennaMapTableList does.
     */
    public void setMotoTransitionSlopeTableList(List<MotoTransitionSlopeTable> motoTransitionSlopeTableList)  {
       this.motoTransitionSlopeTableList = motoTransitionSlopeTableList;
    }

    /*
        @return motoTimeWindowSizeParams, or null if motoTimeWindowSizeParams is not set
     */
    public MotoTimeWindowSizeParams getMotoTimeWindowSizeParams()
    {
        return this.motoTimeWindowSizeParams;
    }



    public void setMotoTimeWindowSizeParams(MotoTimeWindowSizeParams motoTimeWindowSizeParams)  {
       this.motoTimeWindowSizeParams = motoTimeWindowSizeParams;
    }

    /*
        @return motoTimeLimitParams, or null if motoTimeLimitParams is not set
     */
    public MotoTimeLimitParams getMotoTimeLimitParams()
    {
        return this.motoTimeLimitParams;
    }



    public void setMotoTimeLimitParams(MotoTimeLimitParams motoTimeLimitParams)  {
       this.motoTimeLimitParams = motoTimeLimitParams;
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

        // Parts are appended in decode order: vendor identifier, subtype, all antenna map tables,
        // all slope tables, then time window, time limit and reader type.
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


        if (this.motoAntennaMapTableList == null)
        {
           logger.info(" motoAntennaMapTableList not set");	
        }
        for(MotoAntennaMapTable motoAntennaMapTable : this.motoAntennaMapTableList)
        {
            llrpBitList.append(motoAntennaMapTable.encodeBinary());
        }

        if (this.motoTransitionSlopeTableList == null)
        {
           logger.info(" motoTransitionSlopeTableList not set");	
        }
        for(MotoTransitionSlopeTable motoTransitionSlopeTable : this.motoTransitionSlopeTableList)
        {
            llrpBitList.append(motoTransitionSlopeTable.encodeBinary());
        }

        // Each of the three single parameters is appended only when it is set, so an unset one
        // takes no bits in the output.
        if (this.motoTimeWindowSizeParams != null)
        {
           logger.info(" motoTimeWindowSizeParams not set");	
        
        llrpBitList.append(this.motoTimeWindowSizeParams.encodeBinary());
        }


        if (this.motoTimeLimitParams != null)
        {
           logger.info(" motoTimeLimitParams not set");	
        
        llrpBitList.append(this.motoTimeLimitParams.encodeBinary());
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
