package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "blockerase" ASCII command: see NodeCommand. */
public class Command_BlockErase extends NodeCommand {
    public Command_BlockErase() {
        super("blockerase");
    }
}
