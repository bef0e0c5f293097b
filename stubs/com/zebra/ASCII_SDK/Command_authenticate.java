package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "authenticate" ASCII command: see NodeCommand. */
public class Command_authenticate extends NodeCommand {
    public Command_authenticate() {
        super("authenticate");
    }
}
