package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "readbuffer" ASCII command: see NodeCommand. */
public class Command_readbuffer extends NodeCommand {
    public Command_readbuffer() {
        super("readbuffer");
    }
}
