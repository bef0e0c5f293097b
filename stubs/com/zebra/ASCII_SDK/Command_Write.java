package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "write" ASCII command: see NodeCommand. */
public class Command_Write extends NodeCommand {
    public Command_Write() {
        super("write");
    }
}
