package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "read" ASCII command: see NodeCommand. */
public class Command_Read extends NodeCommand {
    public Command_Read() {
        super("read");
    }
}
