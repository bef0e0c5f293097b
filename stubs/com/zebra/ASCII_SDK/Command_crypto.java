package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "crypto" ASCII command: see NodeCommand. */
public class Command_crypto extends NodeCommand {
    public Command_crypto() {
        super("crypto");
    }
}
