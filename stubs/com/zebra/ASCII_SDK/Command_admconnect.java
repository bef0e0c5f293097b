package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "admconnect" ASCII command: see NodeCommand. */
public class Command_admconnect extends NodeCommand {
    public Command_admconnect() {
        super("admconnect");
    }
}
