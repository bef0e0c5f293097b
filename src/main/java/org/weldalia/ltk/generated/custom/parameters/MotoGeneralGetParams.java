/*
 * Models a custom LLRP parameter with vendor identifier 161 and subtype 51 whose only payload is
 * one MotoGeneralGetParamsRequestedData value. A fresh object has the vendor and subtype preset
 * but needs setRequestedData before encoding. The decoder reads the two 32-bit header words and
 * then the requested-data value, and the encoder writes the same three fields in that order.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoGeneralGetParamsRequestedData;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;

public class MotoGeneralGetParams extends Custom {

    public static final Logger LOGGER = Logger.getLogger(MotoGeneralGetParams.class);

	/** Integer representation of the subtype for this LLRPParameter */
	public static final int PARAMETER_SUBTYPE = 51;

    /** This parameter's fields */
    public MotoGeneralGetParamsRequestedData requestedData;

    /**
     * Constructor to build this generated class
     *
     */
    public MotoGeneralGetParams() {
        super();
        // Shares vendor 161 with the sibling parameters; the subtype, 51, is what differs.
        vendorIdentifier = new UnsignedInteger(161);
        parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Constructor to build this generated custom parameter.
     *
     * @param custom to contstruct this custom parameter from.
     */
    public MotoGeneralGetParams(Custom custom) {
        super();
        // Round-trips the generic parameter through its encoding, so requestedData is decoded
        // afresh from those bits.
        this.decodeBinary(custom.encodeBinary());
    }

    /**
     * Constructor to create this parameter from its binary representation.
     *
     * @param llrpBitList
     *            to decode this parameter from
     */
    public MotoGeneralGetParams(LLRPBitList llrpBitList) {
        super();
        this.decodeBinary(llrpBitList);
    }

    @Override
    public String getName() {
        return "$parameter.Name";
    }

    public MotoGeneralGetParamsRequestedData getRequestedData() {
        return requestedData;
    }

    public void setRequestedData(MotoGeneralGetParamsRequestedData requestedData) {
        this.requestedData = requestedData;
    }

    @Override
    public final void decodeBinarySpecific(LLRPBitList binary) {
        // Offsets: vendor at 0–31, subtype at 32–63, requested data from 64.
        int index = 0;

        vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();

        parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();


        // subList takes a start and a length, so the value spans
        // MotoGeneralGetParamsRequestedData.length() bits from offset 64. Any bits after that are
        // left unread.
        MotoGeneralGetParamsRequestedData requestedData = new MotoGeneralGetParamsRequestedData(binary.subList(index, MotoGeneralGetParamsRequestedData.length()));
        setRequestedData(requestedData);
        index += MotoGeneralGetParamsRequestedData.length();

    }

    @Override
    public LLRPBitList encodeBinarySpecific() {

        // The append order below must stay in step with decodeBinarySpecific.
        LLRPBitList llrpBitList = new LLRPBitList();

        //Normal parameter field
        if (this.vendorIdentifier == null) {
            LOGGER.warn(" vendorIdentifier not set");
        }
        llrpBitList.append(this.vendorIdentifier.encodeBinary());


        //Normal parameter field
        if (this.parameterSubtype == null) {
            LOGGER.warn(" parameterSubtype not set");
        }
        llrpBitList.append(this.parameterSubtype.encodeBinary());


        if (this.getRequestedData() == null) {
            LOGGER.warn(" requestedData not set");
        }
        llrpBitList.append(this.getRequestedData().encodeBinary());

        return llrpBitList;
    }

    /**
     * Static, so it does not depend on any instance's fields.
     */
    public static Integer length() {
        return 0;
    }
}
