package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setattr" ASCII command: see NodeCommand. */
public class Command_SetAttr extends NodeCommand {
    public Command_SetAttr() {
        super("setattr");
    }
}
