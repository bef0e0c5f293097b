package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "admdisconnect" ASCII command: see NodeCommand. */
public class Command_admdisconnect extends NodeCommand {
    public Command_admdisconnect() {
        super("admdisconnect");
    }
}
