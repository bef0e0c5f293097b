package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's parsed ASCII reply base. */
public abstract class ResponseMsg {
    public abstract RESPONSE_TYPE getResponseType();

    /** The comma-separated fields of a reply line, trailing empty ones kept. */
    static String[] fields(String line) {
        return line.split(",", -1);
    }

    /** The field at index, or null when the label was absent (-1) or the line is shorter. */
    static String at(String[] fields, int index) {
        return index >= 0 && index < fields.length ? fields[index] : null;
    }
}
