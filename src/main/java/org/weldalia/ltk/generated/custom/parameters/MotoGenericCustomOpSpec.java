/*
 * Models a custom LLRP parameter with vendor identifier 161 and subtype 1010. It holds a fixed
 * header of IDs and flags, three count-prefixed arrays, two reserved 32-bit blocks, and then two
 * lists of nested sub-parameters. decodeBinarySpecific walks the bits with a running offset. It
 * first takes every leading sub-parameter of subtype 1011 as MotoGenericParamData, then reads
 * everything after that as MotoGenericResponseSpec, slicing each one by its own byte-length header
 * word. encodeBinarySpecific appends the fields in the same order, with param specs before
 * response specs, which is what lets the decoder split the two lists again.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;


import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.weldalia.ltk.generated.custom.interfaces.MotoGenericParamSpec;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.SignedShort;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedIntegerArray;
import org.llrp.ltk.types.UnsignedShort;
import org.llrp.ltk.types.UnsignedShortArray;
import org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoGenericCustomOpSpec extends Custom {

    public static final Logger LOGGER = Logger.getLogger(MotoGenericCustomOpSpec.class);

	/** Integer representation of the subtype for this LLRPParameter */
	public static final int PARAMETER_SUBTYPE = 1010;

    /** This parameter's fields */
    public UnsignedShort opSpecID;
    public UnsignedInteger accessPassword;
    public Bit isSecureMode;
    /**
     * Fifteen bits that, after the one-bit isSecureMode, bring the fixed part to a 16-bit boundary
     * at offset 128. On decode they are only skipped.
     */
    public BitList padding = new BitList(15);
    /**
     * A leading 16-bit count followed by that many 16-bit words; manufacturerID has the same
     * layout.
     */
    public UnsignedShortArray_HEX gen2Command;
    public UnsignedShortArray_HEX manufacturerID;
    /**
     * A 16-bit count followed by that many UnsignedIntegerArray.length()-wide elements.
     */
    public UnsignedIntegerArray genericData;
    /**
     * Each reserved block is 32 bits; the decoder skips it, and the encoder appends it as built.
     */
    public BitList reservedBits1 = new BitList(32);
    public BitList reservedBits2 = new BitList(32);

    /**
     * Decode replaces this list with every leading sub-parameter of subtype 1011, each built as
     * MotoGenericParamData.
     */
    public List<MotoGenericParamSpec> motoGenericParamSpecList = new LinkedList<>();
    /**
     * Decode replaces this list with all sub-parameters that follow the param specs.
     */
    public List<MotoGenericResponseSpec> motoGenericResponseSpecList = new LinkedList<>();

    /**
     * Constructor to build this generated class
     *
     */
    public MotoGenericCustomOpSpec() {
        super();
        vendorIdentifier = new UnsignedInteger(161);
        parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Constructor to build this generated custom parameter.
     *
     * @param custom to contstruct this custom parameter from.
     */
    public MotoGenericCustomOpSpec(Custom custom) {
        super();
        this.decodeBinary(custom.encodeBinary());
    }

    /**
     * Constructor to create this parameter from its binary representation.
     *
     * @param llrpBitList
     *            to decode this parameter from
     */
    public MotoGenericCustomOpSpec(LLRPBitList llrpBitList) {
        super();
        this.decodeBinary(llrpBitList);
    }

    @Override
    public String getName() {
        return "$parameter.Name";
    }

    public UnsignedInteger getAccessPassword() {
        return accessPassword;
    }

    public void setAccessPassword(UnsignedInteger accessPassword) {
        this.accessPassword = accessPassword;
    }

    public UnsignedShortArray_HEX getGen2Command() {
        return gen2Command;
    }

    public void setGen2Command(UnsignedShortArray_HEX gen2Command) {
        this.gen2Command = gen2Command;
    }

    public UnsignedIntegerArray getGenericData() {
        return genericData;
    }

    public void setGenericData(UnsignedIntegerArray genericData) {
        this.genericData = genericData;
    }

    public Bit getIsSecureMode() {
        return isSecureMode;
    }

    public void setIsSecureMode(Bit isSecureMode) {
        this.isSecureMode = isSecureMode;
    }

    public UnsignedShortArray_HEX getManufacturerID() {
        return manufacturerID;
    }

    public void setManufacturerID(UnsignedShortArray_HEX manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    public List<MotoGenericParamSpec> getMotoGenericParamSpecList() {
        return motoGenericParamSpecList;
    }

    public void setMotoGenericParamSpecList(List<MotoGenericParamSpec> motoGenericParamSpecList) {
        this.motoGenericParamSpecList = motoGenericParamSpecList;
    }

    /**
     * Recreates the list if a setter left it null, so later adds still work.
     */
    public void addToMotoGenericParamSpecList(MotoGenericParamSpec motoGenericParamSpec) {
        if(this.motoGenericParamSpecList == null)
            this.motoGenericParamSpecList = new LinkedList<MotoGenericParamSpec>();

        this.motoGenericParamSpecList.add(motoGenericParamSpec);
    }

    public List<MotoGenericResponseSpec> getMotoGenericResponseSpecList() {
        return motoGenericResponseSpecList;
    }

    public void setMotoGenericResponseSpecList(List<MotoGenericResponseSpec> motoGenericResponseSpecList) {
        this.motoGenericResponseSpecList = motoGenericResponseSpecList;
    }

    /**
     * Same null handling as addToMotoGenericParamSpecList.
     */
    public void addToMotoGenericResponseSpecList(MotoGenericResponseSpec motoGenericResponseSpec) {
        if(this.motoGenericResponseSpecList == null)
            this.motoGenericResponseSpecList = new LinkedList<MotoGenericResponseSpec>();

        this.motoGenericResponseSpecList.add(motoGenericResponseSpec);
    }

    public UnsignedShort getOpSpecID() {
        return opSpecID;
    }

    public void setOpSpecID(UnsignedShort opSpecID) {
        this.opSpecID = opSpecID;
    }

    @Override
    public final void decodeBinarySpecific(LLRPBitList binary) {
        // Fixed part: vendor 0–31, subtype 32–63, opSpecID 64–79, accessPassword 80–111,
        // isSecureMode 112, padding 113–127. The arrays start at 128.
        int index = 0;

        vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();

        parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();


        // subList takes a start and a length, so this reads the 16 bits at offset 64.
        UnsignedShort opSpecID = new UnsignedShort(binary.subList(index, UnsignedShort.length()));
        setOpSpecID(opSpecID);
        index += UnsignedShort.length();


        UnsignedInteger accessPassword = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        setAccessPassword(accessPassword);
        index += UnsignedInteger.length();


        Bit isSecureMode = new Bit(binary.get(index));
        setIsSecureMode(isSecureMode);
        index += Bit.length();

        //Modelled field
        index += padding.length();


        // Each array is a u16 count, then that many elements of the width its type's length() gives.
        UnsignedShortArray_HEX gen2Command = new UnsignedShortArray_HEX(binary.subList(index, UnsignedShortArray.length() * (1 + new UnsignedShort(binary.subList(index, 16)).intValue())));
        setGen2Command(gen2Command);
        // Advances past the count word and the elements, using the decoded array's size(). With a
        // count of 2 this is 16 × (1 + 2) = 48 bits.
        index += UnsignedShortArray.length() * (1 + gen2Command.size());


        // Read the same way as gen2Command, with the count word taken at the new offset.
        UnsignedShortArray_HEX manufacturerID = new UnsignedShortArray_HEX(binary.subList(index, UnsignedShortArray.length() * (1 + new UnsignedShort(binary.subList(index, 16)).intValue())));
        setManufacturerID(manufacturerID);
        index += UnsignedShortArray.length() * (1 + manufacturerID.size());


        // Here the count word and the element width differ: 16 bits for the count plus
        // UnsignedIntegerArray.length() per element. A count of 3 therefore spans 16 + 32 × 3 =
        // 112 bits.
        UnsignedIntegerArray genericData = new UnsignedIntegerArray(binary.subList(index, UnsignedShort.length() + UnsignedIntegerArray.length() * new UnsignedShort(binary.subList(index, 16)).intValue()));
        setGenericData(genericData);
        index += UnsignedShort.length() + UnsignedIntegerArray.length() * genericData.size();

        //Modelled field
        index += reservedBits1.length();

        //Modelled field
        index += reservedBits2.length();

        //populate list of motoGenericParamSpec
        motoGenericParamSpecList = new LinkedList<>();
        // Takes sub-parameters while bits remain and LlrpUtil.isCustomSubtype accepts subtype 1011
        // at index. The first one that does not match ends this list and starts the response list.
        while (index < binary.length() && LlrpUtil.isCustomSubtype(binary, index, MotoGenericParamData.PARAMETER_SUBTYPE)) {
            // type and byte length of the next sub-parameter
            new SignedShort(binary.subList(index + 6, Integer.valueOf(10)));
            // The 16-bit word 16 bits into a sub-parameter is its length in bytes, and × 8 turns
            // it into bits. A value of 20 gives a 160-bit slice that starts at index and so
            // includes the sub-parameter's own header.
            int length = new UnsignedShort(binary.subList(index + 16, Integer.valueOf(16))).toShort() * 8;
            // Each element is decoded from its own slice, header included, and index then moves to
            // the next sub-parameter.
            addToMotoGenericParamSpecList(new MotoGenericParamData(binary.subList(index, length)));
            index += length;
        }
        // An empty list is only logged; decoding goes on to the response specs.
        if (motoGenericParamSpecList.isEmpty()) {
            LOGGER.warn("no parameter for motoGenericParamSpecList but List is not optional");
        }

        //populate list of motoGenericResponseSpec
        motoGenericResponseSpecList = new LinkedList<>();
        // Every remaining slice is read as a response spec, one length-delimited sub-parameter at
        // a time.
        while(index < binary.length()) {
            // type and byte length of the next sub-parameter
            new SignedShort(binary.subList(index + 6, Integer.valueOf(10)));
            int length = new UnsignedShort(binary.subList(index + 16, Integer.valueOf(16))).toShort() * 8;
            // A zero length would never advance index, and a length past the end would run beyond
            // the list, so either one stops the loop and leaves the rest unread. For example, with
            // 96 bits left, a length word of 16 bytes (128 bits) breaks here.
            if (length <= 0 || length > binary.length() - index) {
                LOGGER.warn("invalid length for motoGenericResponseSpec");
                break;
            }
            MotoGenericResponseSpec motoGenericResponseSpec = new MotoGenericResponseSpec(binary.subList(index, length));
            motoGenericResponseSpecList.add(motoGenericResponseSpec);
            index += length;
        }
    }

    @Override
    public LLRPBitList encodeBinarySpecific() {

        // Appends the fixed part, the three arrays, the two reserved blocks, then the param specs
        // and the response specs, in the order the decoder reads them.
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


        if (this.getOpSpecID() == null) {
            LOGGER.warn(" opSpecID not set");
        }
        llrpBitList.append(this.getOpSpecID().encodeBinary());


        if (this.getAccessPassword() == null) {
            LOGGER.warn(" accessPassword not set");
        }
        llrpBitList.append(this.getAccessPassword().encodeBinary());


        if (this.getIsSecureMode() == null) {
            LOGGER.warn(" isSecureMode not set");
        }
        llrpBitList.append(this.getIsSecureMode().encodeBinary());

        //Modelled field
        llrpBitList.append(padding.encodeBinary());


        if (this.getGen2Command() == null) {
            LOGGER.warn(" gen2Command not set");
        }
        llrpBitList.append(this.getGen2Command().encodeBinary());


        if (this.getManufacturerID() == null) {
            LOGGER.warn(" manufacturerID not set");
        }
        llrpBitList.append(this.getManufacturerID().encodeBinary());


        if (this.getGenericData() == null) {
            LOGGER.warn(" genericData not set");
        }
        llrpBitList.append(this.getGenericData().encodeBinary());

        //Modelled field
        llrpBitList.append(reservedBits1.encodeBinary());

        //Modelled field
        llrpBitList.append(reservedBits2.encodeBinary());

        if (this.getMotoGenericParamSpecList() == null) {
            LOGGER.info(" motoGenericParamSpecList not set");
        }
        // Param specs go first. On re-decode, only a leading run of subtype 1011 comes back into
        // this list; anything after it ends up in the response list.
        for(MotoGenericParamSpec motoGenericParamSpec : this.getMotoGenericParamSpecList()) {
            llrpBitList.append(motoGenericParamSpec.encodeBinary());
        }

        if (this.getMotoGenericResponseSpecList() == null) {
            LOGGER.info(" motoGenericResponseSpecList not set");
        }
        for(MotoGenericResponseSpec motoGenericResponseSpec : this.getMotoGenericResponseSpecList()) {
            llrpBitList.append(motoGenericResponseSpec.encodeBinary());
        }

        return llrpBitList;
    }

    /**
     * Static, so it does not depend on any instance's fields.
     */
    public static Integer length() {
        return 0;
    }
}
