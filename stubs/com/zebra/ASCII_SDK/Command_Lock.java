package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "lock" ASCII command: see NodeCommand. */
public class Command_Lock extends NodeCommand {
    public Command_Lock() {
        super("lock");
    }
}
