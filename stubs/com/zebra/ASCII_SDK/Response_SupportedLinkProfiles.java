package com.zebra.ASCII_SDK;

import app.rfid.parse.SupportedLinkProfilesMetaData;

/**
 * Stand-in (stubs/) for the vendor's Response_SupportedLinkProfiles: the fields of one reply line, taken by the
 * positions in its SupportedLinkProfilesMetaData (null when a label was absent).
 */
public class Response_SupportedLinkProfiles extends ResponseMsg {
    public String RFModeIndex;
    public String DivideRatio;
    public String BDR;
    public String M;
    public String FLM;
    public String PIE;
    public String MinTari;
    public String MaxTari;
    public String StepTari;
    public String SpectralMaskIndicator;
    public String EPCHAGTCConformance;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.SUPPORTEDLINKPROFILES;
    }

    public static Response_SupportedLinkProfiles FromString(String line, MetaData metaInfo) {
        SupportedLinkProfilesMetaData m = (SupportedLinkProfilesMetaData) metaInfo;
        String[] t = fields(line);
        Response_SupportedLinkProfiles r = new Response_SupportedLinkProfiles();
        r.RFModeIndex = at(t, m.rfModeIndex);
        r.DivideRatio = at(t, m.divideRatioIndex);
        r.BDR = at(t, m.bdrIndex);
        r.M = at(t, m.mIndex);
        r.FLM = at(t, m.flmIndex);
        r.PIE = at(t, m.pieIndex);
        r.MinTari = at(t, m.minTariIndex);
        r.MaxTari = at(t, m.maxTariIndex);
        r.StepTari = at(t, m.stepTariIndex);
        r.SpectralMaskIndicator = at(t, m.spectralMaskIndicatorIndex);
        r.EPCHAGTCConformance = at(t, m.epcHagtcConformanceIndex);
        return r;
    }
}
