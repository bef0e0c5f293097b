/*
 * Models a custom LLRP parameter with vendor identifier 161 and subtype 1014 that carries a result
 * value, an opSpecID and a count-prefixed data block. decodeBinarySpecific reads the header words,
 * the result and the opSpecID, then sizes data from its leading 16-bit count and keeps that count
 * inside data. encodeBinarySpecific appends the same fields in the same order, so the count goes
 * back out as part of data.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.enumerations.MotoOpSpecResultType;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.BytesToEnd_HEX;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;

public class MotoGenericCustomOpSpecResult extends Custom {

    public static final Logger LOGGER = Logger.getLogger(MotoGenericCustomOpSpecResult.class);

	/** Integer representation of the subtype for this LLRPParameter */
	public static final int PARAMETER_SUBTYPE = 1014;

    /** This parameter's fields */
    public MotoOpSpecResultType result;
    public UnsignedShort opSpecID;
    /**
     * Holds the payload together with its leading 16-bit count word, not only the payload bytes.
     */
    public BytesToEnd_HEX data;

    /**
     * Constructor to build this generated class
     *
     */
    public MotoGenericCustomOpSpecResult() {
        super();
        // Preset so that a new object encodes its own vendor and subtype; the decoder overwrites
        // both from the bits.
        vendorIdentifier = new UnsignedInteger(161);
        parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Constructor to build this generated custom parameter.
     *
     * @param custom to contstruct this custom parameter from.
     */
    public MotoGenericCustomOpSpecResult(Custom custom) {
        super();
        // Round-trips the generic parameter through its encoding, so the fields are rebuilt from
        // those bits.
        this.decodeBinary(custom.encodeBinary());
    }

    /**
     * Constructor to create this parameter from its binary representation.
     *
     * @param llrpBitList
     *            to decode this parameter from
     */
    public MotoGenericCustomOpSpecResult(LLRPBitList llrpBitList) {
        super();
        this.decodeBinary(llrpBitList);
    }

    @Override
    public String getName() {
        return "$parameter.Name";
    }

    /**
     * Overrides Custom's accessor, so code holding this object as a Custom reads this class's data
     * field.
     */
    @Override
    public BytesToEnd_HEX getData() {
        return data;
    }

    @Override
    public void setData(BytesToEnd_HEX data) {
        this.data = data;
    }

    public UnsignedShort getOpSpecID() {
        return opSpecID;
    }

    public void setOpSpecID(UnsignedShort opSpecID) {
        this.opSpecID = opSpecID;
    }

    public MotoOpSpecResultType getResult() {
        return result;
    }

    public void setResult(MotoOpSpecResultType result) {
        this.result = result;
    }

    @Override
    public final void decodeBinarySpecific(LLRPBitList binary) {
        // Offsets: vendor 0–31, subtype 32–63, result from 64 for MotoOpSpecResultType.length()
        // bits, then the 16-bit opSpecID, then data.
        int index = 0;

        vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();

        parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();


        MotoOpSpecResultType result = new MotoOpSpecResultType(binary.subList(index, MotoOpSpecResultType.length()));
        setResult(result);
        index += MotoOpSpecResultType.length();


        UnsignedShort opSpecID = new UnsignedShort(binary.subList(index, UnsignedShort.length()));
        setOpSpecID(opSpecID);
        index += UnsignedShort.length();

        // the data keeps its leading length field
        UnsignedShort len = new UnsignedShort(binary.subList(index, UnsignedShort.length()));
        // Counts the 16-bit count word plus 16 bits (UnsignedShortArray.length()) per counted
        // element. A count of 4 gives 16 + 16 × 4 = 80 bits.
        int dataLength = UnsignedShort.length() + UnsignedShortArray.length() * len.toShort();

        // The slice starts at the count word rather than after it, so data keeps the count. No
        // bits after this slice are read.
        BytesToEnd_HEX data = new BytesToEnd_HEX(binary.subList(index, dataLength));
        setData(data);

    }

    @Override
    public LLRPBitList encodeBinarySpecific() {

        // Fields are appended in the decoder's order: vendor, subtype, result, opSpecID, data.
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


        if (this.getResult() == null) {
            LOGGER.warn(" result not set");
        }
        llrpBitList.append(this.getResult().encodeBinary());


        if (this.getOpSpecID() == null) {
            LOGGER.warn(" opSpecID not set");
        }
        llrpBitList.append(this.getOpSpecID().encodeBinary());


        if (this.getData() == null) {
            LOGGER.warn(" data not set");
        }
        // Writes data as stored, so the count word kept on decode goes out ahead of the payload
        // without a separate field.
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
