package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "kill" ASCII command: see NodeCommand. */
public class Command_Kill extends NodeCommand {
    public Command_Kill() {
        super("kill");
    }
}
