package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setregulatory" ASCII command: see NodeCommand. */
public class Command_SetRegulatory extends NodeCommand {
    public Command_SetRegulatory() {
        super("setregulatory");
    }
}
