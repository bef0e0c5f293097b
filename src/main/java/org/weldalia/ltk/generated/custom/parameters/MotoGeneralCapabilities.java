/*
 * Models a custom LLRP parameter with vendor identifier 161 and subtype 1. Its payload is a 32-bit
 * version word, six one-bit capability flags and two reserved bits. decodeBinarySpecific walks the
 * bit list with a running offset and fills each field through its setter. encodeBinarySpecific
 * appends the same fields in the same order, so any change to one must be matched in the other. An
 * object is either built empty, with only the vendor and subtype preset, or decoded from bits.
 */
package org.weldalia.ltk.generated.custom.parameters;

import app.scanner.LlrpUtil;


import org.apache.log4j.Logger;
import org.llrp.ltk.generated.parameters.Custom;
import org.llrp.ltk.types.Bit;
import org.llrp.ltk.types.BitList;
import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;

public class MotoGeneralCapabilities extends Custom {

    public static final Logger LOGGER = Logger.getLogger(MotoGeneralCapabilities.class);

	/** Integer representation of the subtype for this LLRPParameter */
	public static final int PARAMETER_SUBTYPE = 1;

    /** This parameter's fields */
    public Bit canGetGeneralParams;
    public Bit canReportPartNumber;
    public Bit canReportRadioVersion;
    public Bit canSupportRadioPowerState;
    public Bit canSupportRadioTransmitDelay;
    public Bit canSupportZebraTrigger;
    /**
     * Two bits with no accessor. The decoder only steps over them, and the encoder appends this
     * list as it was built, so the six flags plus these bits fill exactly one byte.
     */
    public BitList reserved = new BitList(2);
	/**
	 * On the wire this comes before the six flags, even though it is declared after them, at bits
	 * 64 to 95.
	 */
	public UnsignedInteger version;

    /**
     * Constructor to build this generated class
     *
     */
    public MotoGeneralCapabilities() {
        super();
        // Preset so that a newly built object already encodes its own vendor and subtype. The
        // decoding constructors instead take both values from the bits.
        vendorIdentifier = new UnsignedInteger(161);
        parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Constructor to build this generated custom parameter.
     *
     * @param custom to contstruct this custom parameter from.
     */
    public MotoGeneralCapabilities(Custom custom) {
        super();
        // Round-trips the generic parameter through its encoding, so the fields here are rebuilt
        // from that other object's bits rather than shared with it.
        this.decodeBinary(custom.encodeBinary());
    }

    /**
     * Constructor to create this parameter from its binary representation.
     *
     * @param llrpBitList
     *            to decode this parameter from
     */
    public MotoGeneralCapabilities(LLRPBitList llrpBitList) {
        super();
        this.decodeBinary(llrpBitList);
    }

    @Override
    public String getName() {
        return "$parameter.Name";
    }

    public Bit getCanGetGeneralParams() {
        return canGetGeneralParams;
    }

    public void setCanGetGeneralParams(Bit canGetGeneralParams) {
        this.canGetGeneralParams = canGetGeneralParams;
    }

    public Bit getCanReportPartNumber() {
        return canReportPartNumber;
    }

    public void setCanReportPartNumber(Bit canReportPartNumber) {
        this.canReportPartNumber = canReportPartNumber;
    }

    public Bit getCanReportRadioVersion() {
        return canReportRadioVersion;
    }

    public void setCanReportRadioVersion(Bit canReportRadioVersion) {
        this.canReportRadioVersion = canReportRadioVersion;
    }

    public Bit getCanSupportRadioPowerState() {
        return canSupportRadioPowerState;
    }

    public void setCanSupportRadioPowerState(Bit canSupportRadioPowerState) {
        this.canSupportRadioPowerState = canSupportRadioPowerState;
    }

    public Bit getCanSupportRadioTransmitDelay() {
        return canSupportRadioTransmitDelay;
    }

    public void setCanSupportRadioTransmitDelay(Bit canSupportRadioTransmitDelay) {
        this.canSupportRadioTransmitDelay = canSupportRadioTransmitDelay;
    }

    public Bit getCanSupportZebraTrigger() {
        return canSupportZebraTrigger;
    }

    public void setCanSupportZebraTrigger(Bit canSupportZebraTrigger) {
        this.canSupportZebraTrigger = canSupportZebraTrigger;
    }

    /**
     * @return the version
     */
    public UnsignedInteger getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(UnsignedInteger version) {
        this.version = version;
    }

    @Override
    public final void decodeBinarySpecific(LLRPBitList binary) {
        // index is the running bit offset, and each step reads at index and then advances by that
        // field type's length. Traced with 32-bit words: vendor 0–31, subtype 32–63, version
        // 64–95, canGetGeneralParams 96, canReportPartNumber 97, canReportRadioVersion 98,
        // canSupportRadioPowerState 99, canSupportRadioTransmitDelay 100, canSupportZebraTrigger
        // 101, and reserved 102–103, which makes 104 bits in all.
        int index = 0;

        // The vendor and subtype are overwritten from the bits, so a decoded object carries
        // whatever the input holds, not the values preset by the no-argument constructor.
        vendorIdentifier = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();

        parameterSubtype = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        index += UnsignedInteger.length();

        UnsignedInteger version = new UnsignedInteger(LlrpUtil.bitsFromOffset(binary, index));
        setVersion(version);
        index += UnsignedInteger.length();


        // Each flag is a single bit taken with binary.get at the current offset, and Bit.length()
        // then moves index past it.
        Bit canGetGeneralParams = new Bit(binary.get(index));
        setCanGetGeneralParams(canGetGeneralParams);
        index += Bit.length();


        Bit canReportPartNumber = new Bit(binary.get(index));
        setCanReportPartNumber(canReportPartNumber);
        index += Bit.length();


        Bit canReportRadioVersion = new Bit(binary.get(index));
        setCanReportRadioVersion(canReportRadioVersion);
        index += Bit.length();


        Bit canSupportRadioPowerState = new Bit(binary.get(index));
        setCanSupportRadioPowerState(canSupportRadioPowerState);
        index += Bit.length();


        Bit canSupportRadioTransmitDelay = new Bit(binary.get(index));
        setCanSupportRadioTransmitDelay(canSupportRadioTransmitDelay);
        index += Bit.length();


        Bit canSupportZebraTrigger = new Bit(binary.get(index));
        setCanSupportZebraTrigger(canSupportZebraTrigger);
        index += Bit.length();


        //Modelled field
        index += reserved.length();

    }

    @Override
    public LLRPBitList encodeBinarySpecific() {

        // Fields are appended in the decoder's order: vendor, subtype, version, the six flags,
        // then the reserved bits.
        LLRPBitList llrpBitList = new LLRPBitList();

        //Normal parameter field
        if (this.vendorIdentifier == null) {
            LOGGER.warn(" vendorIdentifier not set");
        }
        // Each null check in this method only writes a warning through LOGGER; it does not change
        // which fields are appended.
        llrpBitList.append(this.vendorIdentifier.encodeBinary());


        //Normal parameter field
        if (this.parameterSubtype == null) {
            LOGGER.warn(" parameterSubtype not set");
        }
        llrpBitList.append(this.parameterSubtype.encodeBinary());

        //Normal parameter field
        if (this.getVersion() == null) {
            LOGGER.warn(" version not set");
        }
        // version is appended between the subtype and the flags so that it lands at offset 64,
        // where the decoder reads it.
        llrpBitList.append(this.getVersion().encodeBinary());


        if (this.getCanGetGeneralParams() == null) {
            LOGGER.warn(" canGetGeneralParams not set");
        }
        llrpBitList.append(this.getCanGetGeneralParams().encodeBinary());


        if (this.getCanReportPartNumber() == null) {
            LOGGER.warn(" canReportPartNumber not set");
        }
        llrpBitList.append(this.getCanReportPartNumber().encodeBinary());


        if (this.getCanReportRadioVersion() == null) {
            LOGGER.warn(" canReportRadioVersion not set");
        }
        llrpBitList.append(this.getCanReportRadioVersion().encodeBinary());


        if (this.getCanSupportRadioPowerState() == null) {
            LOGGER.warn(" canSupportRadioPowerState not set");
        }
        llrpBitList.append(this.getCanSupportRadioPowerState().encodeBinary());


        if (this.getCanSupportRadioTransmitDelay() == null) {
            LOGGER.warn(" canSupportRadioTransmitDelay not set");
        }
        llrpBitList.append(this.getCanSupportRadioTransmitDelay().encodeBinary());


        if (this.getCanSupportZebraTrigger() == null) {
            LOGGER.warn(" canSupportZebraTrigger not set");
        }
        llrpBitList.append(this.getCanSupportZebraTrigger().encodeBinary());

        //Modelled field
        llrpBitList.append(reserved.encodeBinary());

        return llrpBitList;
    }

    /**
     * Static, so it does not depend on any instance; the decoder's offsets come from each field
     * type's own length() instead.
     */
    public static Integer length() {
        return 0;
    }
}
