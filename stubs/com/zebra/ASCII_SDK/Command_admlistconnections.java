package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "admlistconnections" ASCII command: see NodeCommand. */
public class Command_admlistconnections extends NodeCommand {
    public Command_admlistconnections() {
        super("admlistconnections");
    }
}
