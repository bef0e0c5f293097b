/*
 * Represents a vendor custom LLRP parameter that carries one 16-bit count, the maximum number of
 * logical antennas supported, and converts it to and from bits. Decoding reads the 32-bit vendor
 * identifier and subtype, then the 16-bit count. Encoding appends the three values in that same
 * order. The no-argument constructor presets the vendor identifier and subtype so a new instance
 * can be built and sent.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoLogicalAntenna extends Custom{
    public static final Logger logger = Logger.getLogger(MotoLogicalAntenna.class);


    public UnsignedShort maxNumberOfLogicalAntennaSupported;
    public static final int PARAMETER_SUBTYPE = 510;

    /**
     * Presets the vendor identifier and subtype; the count stays null until set.
     */
    public MotoLogicalAntenna()
    {
        this.vendorIdentifier = new UnsignedInteger(161);
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Re-encodes the generic Custom and decodes the result, so the count is read out of its body.
     */
    public MotoLogicalAntenna(Custom custom)
    {
        decodeBinary(custom.encodeBinary());
    }

    public MotoLogicalAntenna(LLRPBitList llrpBitList)
    {
        decodeBinary(llrpBitList);
    }

    /**
     * Returns 0. A parent decoder would use this as the slice length for a TV-style header.
     */
    public static Integer length()
    {
        return 0;
    }

    
    @Override
    public final void decodeBinarySpecific(LLRPBitList bitList)
    {
        vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, 0));

        int field_parameterSubtype_start = UnsignedInteger.length() + 0;
        parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, field_parameterSubtype_start));

        // The count starts at bit 64, after two 32-bit values. It is read as exactly
        // UnsignedShort.length(), which is 16 bits, so the body is 80 bits long.
        int field_maxNumberOfLogicalAntennaSupported_start = UnsignedInteger.length() + field_parameterSubtype_start;
        maxNumberOfLogicalAntennaSupported = new UnsignedShort(
                bitList.subList(field_maxNumberOfLogicalAntennaSupported_start, UnsignedShort.length()));

        UnsignedShort.length();
    }

    /*
        @return maxNumberOfLogicalAntennaSupported, or null if maxNumberOfLogicalAntennaSupported is not set
     */
    public UnsignedShort getMaxNumberOfLogicalAntennaSupported()
    {
        return this.maxNumberOfLogicalAntennaSupported;
    }



    public void setMaxNumberOfLogicalAntennaSupported(UnsignedShort maxNumberOfLogicalAntennaSupported)  {
       this.maxNumberOfLogicalAntennaSupported = maxNumberOfLogicalAntennaSupported;
    }

    @Override
    public LLRPBitList encodeBinarySpecific()
    {

        // Vendor identifier, subtype and count are appended in the order decodeBinarySpecific
        // reads them, which keeps the bit offsets matched on a round trip.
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


        if (this.maxNumberOfLogicalAntennaSupported == null)
        {
           logger.warn(" maxNumberOfLogicalAntennaSupported not set");	
        }
        llrpBitList.append(this.maxNumberOfLogicalAntennaSupported.encodeBinary());



        return llrpBitList;

    }

    @Override
    public String getName() {
        return "$parameter.Name";
    }


}
