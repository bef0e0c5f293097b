/*
 * Represents a vendor custom LLRP parameter with an OpSpec ID and an access password, converted to
 * and from bits. Decoding reads the 32-bit vendor identifier and subtype, then the 16-bit
 * opSpecID, then the 32-bit accessPassword. Encoding appends them in that same order, which
 * differs from the order the fields are declared in. The no-argument constructor presets the
 * vendor identifier and subtype for a new instance.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public class MotoNXPCalibrate extends Custom{
    public static final Logger logger = Logger.getLogger(MotoNXPCalibrate.class);


    public UnsignedInteger accessPassword;
    public UnsignedShort opSpecID;
    public static final int PARAMETER_SUBTYPE = 461;

    /**
     * Presets the vendor identifier and subtype; opSpecID and accessPassword stay null until set.
     */
    public MotoNXPCalibrate()
    {
        this.vendorIdentifier = new UnsignedInteger(161);
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Re-encodes the generic Custom and decodes the bits, so the OpSpec ID and password are read
     * out of its body.
     */
    public MotoNXPCalibrate(Custom custom)
    {
        decodeBinary(custom.encodeBinary());
    }

    public MotoNXPCalibrate(LLRPBitList llrpBitList)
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

        // The opSpecID starts at bit 64 and is 16 bits wide, so the accessPassword starts at bit
        // 80 and the body ends at bit 112.
        int field_opSpecID_start = UnsignedInteger.length() + field_parameterSubtype_start;
        opSpecID = new UnsignedShort(bitList.subList(field_opSpecID_start, UnsignedShort.length()));

        int field_accessPassword_start = UnsignedShort.length() + field_opSpecID_start;
        accessPassword = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, field_accessPassword_start));

        UnsignedInteger.length();
    }

    /*
        @return accessPassword, or null if accessPassword is not set
     */
    public UnsignedInteger getAccessPassword()
    {
        return this.accessPassword;
    }



    public void setAccessPassword(UnsignedInteger accessPassword)  {
       this.accessPassword = accessPassword;
    }

    /*
        @return opSpecID, or null if opSpecID is not set
     */
    public UnsignedShort getOpSpecID()
    {
        return this.opSpecID;
    }



    public void setOpSpecID(UnsignedShort opSpecID)  {
       this.opSpecID = opSpecID;
    }

    @Override
    public LLRPBitList encodeBinarySpecific()
    {

        // opSpecID is written before accessPassword to match the read order. Swapping them would
        // shift the 16-bit and 32-bit fields against the decoder's offsets.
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


        if (this.opSpecID == null)
        {
           logger.warn(" opSpecID not set");	
        }
        llrpBitList.append(this.opSpecID.encodeBinary());



        if (this.accessPassword == null)
        {
           logger.warn(" accessPassword not set");	
        }
        llrpBitList.append(this.accessPassword.encodeBinary());



        return llrpBitList;

    }

    @Override
    public String getName() {
        return "$parameter.Name";
    }


}
