package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "gettags" ASCII command: see NodeCommand. */
public class Command_GetTags extends NodeCommand {
    public Command_GetTags() {
        super("gettags");
    }
}
