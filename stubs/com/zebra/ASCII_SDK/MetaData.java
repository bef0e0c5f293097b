package com.zebra.ASCII_SDK;

/**
 * Stand-in (stubs/) for the vendor's reply metadata base: where each field sits in a reply line,
 * and which kind of reply it describes.
 */
public abstract class MetaData {
    public abstract RESPONSE_TYPE getResponseType();
}
