package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's attribute setting that MultiLocateParams fills in. */
public class SetAttribute {
    private String atttype;
    private int attnum;
    private String attvalue;

    public void setAtttype(String atttype) {
        this.atttype = atttype;
    }

    public void setAttnum(int attnum) {
        this.attnum = attnum;
    }

    public void setAttvalue(String attvalue) {
        this.attvalue = attvalue;
    }
}
