/*
 * Holds three 32-bit coordinate estimates carried in a vendor custom LLRP parameter and converts
 * them to and from bits. Decoding reads the vendor identifier, then the subtype, then x, y and z,
 * each at a fixed 32-bit step. Encoding appends the same five values in the same order, so each
 * direction undoes the other. The no-argument constructor fills in the vendor identifier and
 * subtype, so a new instance can be encoded once its coordinates are set. MotoMLTAlgorithmReport
 * builds one of these from a slice of its own bits.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;

public class MotoLocationResultParameters extends Custom{
    public static final Logger logger = Logger.getLogger(MotoLocationResultParameters.class);


    public UnsignedInteger xCoordEstimate;
    public UnsignedInteger yCoordEstimate;
    public UnsignedInteger zCoordEstimate;
    /**
     * MotoMLTAlgorithmReport passes this subtype to LlrpUtil.isCustomSubtype to pick out this
     * parameter among its nested parameters.
     */
    public static final int PARAMETER_SUBTYPE = 913;

    /**
     * Presets the vendor identifier and subtype, which encodeBinarySpecific writes first; the
     * coordinates stay null until set.
     */
    public MotoLocationResultParameters()
    {
        this.vendorIdentifier = new UnsignedInteger(161);
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Encodes the generic Custom back to bits and decodes them, so its body is parsed again into
     * the three typed coordinates.
     */
    public MotoLocationResultParameters(Custom custom)
    {
        decodeBinary(custom.encodeBinary());
    }

    public MotoLocationResultParameters(LLRPBitList llrpBitList)
    {
        decodeBinary(llrpBitList);
    }

    /**
     * Returns 0. A parent decoder uses this as the slice length when a nested header has its first
     * (TV) bit set.
     */
    public static Integer length()
    {
        return 0;
    }

    
    @Override
    public final void decodeBinarySpecific(LLRPBitList bitList)
    {
        // Each offset grows by UnsignedInteger.length(), which is 32 bits. Vendor starts at 0,
        // subtype at 32, x at 64, y at 96 and z at 128, so the body spans 160 bits.
        vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, 0));

        int field_parameterSubtype_start = UnsignedInteger.length() + 0;
        parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, field_parameterSubtype_start));

        int field_xCoordEstimate_start = UnsignedInteger.length() + field_parameterSubtype_start;
        xCoordEstimate = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, field_xCoordEstimate_start));

        int field_yCoordEstimate_start = UnsignedInteger.length() + field_xCoordEstimate_start;
        yCoordEstimate = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, field_yCoordEstimate_start));

        int field_zCoordEstimate_start = UnsignedInteger.length() + field_yCoordEstimate_start;
        zCoordEstimate = new UnsignedInteger(LlrpUtil.bitsFromOffset(bitList, field_zCoordEstimate_start));

        UnsignedInteger.length();
    }

    /*
        @return xCoordEstimate, or null if xCoordEstimate is not set
     */
    public UnsignedInteger getXCoordEstimate()
    {
        return this.xCoordEstimate;
    }



    public void setXCoordEstimate(UnsignedInteger xCoordEstimate)  {
       this.xCoordEstimate = xCoordEstimate;
    }

    /*
        @return yCoordEstimate, or null if yCoordEstimate is not set
     */
    public UnsignedInteger getYCoordEstimate()
    {
        return this.yCoordEstimate;
    }



    public void setYCoordEstimate(UnsignedInteger yCoordEstimate)  {
       this.yCoordEstimate = yCoordEstimate;
    }

    /*
        @return zCoordEstimate, or null if zCoordEstimate is not set
     */
    public UnsignedInteger getZCoordEstimate()
    {
        return this.zCoordEstimate;
    }



    /**
     * Sets the value that encodeBinarySpecific appends last, after x and y.
     */
    public void setZCoordEstimate(UnsignedInteger zCoordEstimate)  {
       this.zCoordEstimate = zCoordEstimate;
    }


    @Override
    public LLRPBitList encodeBinarySpecific()
    {

        // Fields are appended in the same order decodeBinarySpecific reads them. Changing one
        // order without the other would put the coordinates in the wrong fields on a round trip.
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


        if (this.xCoordEstimate == null)
        {
           logger.warn(" xCoordEstimate not set");	
        }
        llrpBitList.append(this.xCoordEstimate.encodeBinary());



        if (this.yCoordEstimate == null)
        {
           logger.warn(" yCoordEstimate not set");	
        }
        llrpBitList.append(this.yCoordEstimate.encodeBinary());



        if (this.zCoordEstimate == null)
        {
           logger.warn(" zCoordEstimate not set");	
        }
        llrpBitList.append(this.zCoordEstimate.encodeBinary());



        return llrpBitList;

    }

    @Override
    public String getName() {
        return "$parameter.Name";
    }


}
