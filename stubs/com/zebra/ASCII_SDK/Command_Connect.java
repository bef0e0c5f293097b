package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "connect" ASCII command: see NodeCommand. */
public class Command_Connect extends NodeCommand {
    public Command_Connect() {
        super("connect");
    }
}
