package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setantennaconfiguration" ASCII command: see NodeCommand. */
public class Command_SetAntennaConfiguration extends NodeCommand {
    public Command_SetAntennaConfiguration() {
        super("setantennaconfiguration");
    }
}
