package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "admpassword" ASCII command: see NodeCommand. */
public class Command_admpassword extends NodeCommand {
    public Command_admpassword() {
        super("admpassword");
    }
}
