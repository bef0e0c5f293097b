/*
 * Models a custom LLRP parameter with vendor identifier 161 and subtype 1011 that carries a
 * numberOfBits word and a count-prefixed data block. decodeBinarySpecific reads the two header
 * words and numberOfBits, then sizes data from its own leading 16-bit count and keeps that count
 * inside data. encodeBinarySpecific appends the same four fields in the same order.
 * MotoGenericCustomOpSpec's decoder builds this type for each leading sub-parameter of this
 * subtype.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.interfaces.MotoGenericParamSpec;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.BytesToEnd_HEX;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;

/**
 * Implements MotoGenericParamSpec so it can sit in MotoGenericCustomOpSpec's param-spec list.
 */
public class MotoGenericParamData extends Custom implements MotoGenericParamSpec {

    public static final Logger LOGGER = Logger.getLogger(MotoGenericParamData.class);

	/** Integer representation of the subtype for this LLRPParameter */
	public static final int PARAMETER_SUBTYPE = 1011;

    /** This parameter's fields */
    public UnsignedShort numberOfBits;
    /**
     * Payload with its leading 16-bit count word. Its size comes from that count, not from
     * numberOfBits.
     */
    public BytesToEnd_HEX data;

    /**
     * Constructor to build this generated class
     *
     */
    public MotoGenericParamData() {
        super();
        vendorIdentifier = new UnsignedInteger(161);
        parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Constructor to build this generated custom parameter.
     *
     * @param custom to contstruct this custom parameter from.
     */
    public MotoGenericParamData(Custom custom) {
        super();
        // Round-trips the generic parameter through its encoding, so the fields are decoded afresh
        // from those bits.
        this.decodeBinary(custom.encodeBinary());
    }

    /**
     * Constructor to create this parameter from its binary representation.
     *
     * @param llrpBitList
     *            to decode this parameter from
     */
    public MotoGenericParamData(LLRPBitList llrpBitList) {
        super();
        this.decodeBinary(llrpBitList);
    }

    @Override
    public String getName() {
        return "$parameter.Name";
    }

    /**
     * Overrides Custom's accessor, so callers holding this object as a Custom get this class's
     * data field.
     */
    @Override
    public BytesToEnd_HEX getData() {
        return data;
    }

    @Override
    public void setData(BytesToEnd_HEX data) {
        this.data = data;
    }

    public UnsignedShort getNumberOfBits() {
        return numberOfBits;
    }

    public void setNumberOfBits(UnsignedShort numberOfBits) {
        this.numberOfBits = numberOfBits;
    }

    @Override
    public final void decodeBinarySpecific(LLRPBitList binary) {
        // Offsets: vendor 0–31, subtype 32–63, numberOfBits 64–79, data from 80.
        int index = 0;

        vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();

        parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();

        UnsignedShort numberOfBits = new UnsignedShort(binary.subList(index, UnsignedShort.length()));
        setNumberOfBits(numberOfBits);
        index += UnsignedShort.length();

        // the data keeps its leading length field
        UnsignedShort len = new UnsignedShort(binary.subList(index, UnsignedShort.length()));
        // Example: numberOfBits 24 and a count word of 2 give a data slice of 16 + 16 × 2 = 48
        // bits starting at offset 80. numberOfBits plays no part in this size.
        int dataLength = UnsignedShort.length() + UnsignedShortArray.length() * len.toShort();

        // The slice starts at the count word, so data keeps it, and nothing after the slice is
        // read.
        BytesToEnd_HEX data = new BytesToEnd_HEX(binary.subList(index, dataLength));
        setData(data);

    }

    @Override
    public LLRPBitList encodeBinarySpecific() {

        // Fields are appended in the decoder's order: vendor, subtype, numberOfBits, data.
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

        if (this.getNumberOfBits() == null) {
            LOGGER.warn(" numberOfBits not set");
        }
        llrpBitList.append(this.getNumberOfBits().encodeBinary());

        if (this.getData() == null) {
            LOGGER.warn(" data not set");
        }
        // data already holds its count word, so the count is written here without a separate
        // field.
        llrpBitList.append(this.getData().encodeBinary());

        return llrpBitList;
    }

    /**
     * Static, so it does not depend on any instance's fields.
     */
    public static Integer length() {
        return 0;
    }
}
