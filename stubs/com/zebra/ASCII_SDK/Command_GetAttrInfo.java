package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "getattrinfo" ASCII command: see NodeCommand. */
public class Command_GetAttrInfo extends NodeCommand {
    public Command_GetAttrInfo() {
        super("getattrinfo");
    }
}
