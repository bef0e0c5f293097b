package com.zebra.rfid.api3;

/** Replacement (stubs/) for the reader SDK's tag data: the id of a tag the reader read. */
public class TagData {
    private final String tagID;

    TagData(String tagID) {
        this.tagID = tagID;
    }

    public String getTagID() {
        return tagID;
    }
}
