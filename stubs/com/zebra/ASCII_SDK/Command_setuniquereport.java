package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setuniquereport" ASCII command: see NodeCommand. */
public class Command_setuniquereport extends NodeCommand {
    public Command_setuniquereport() {
        super("setuniquereport");
    }
}
