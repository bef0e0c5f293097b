package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setaccesscriteria" ASCII command: see NodeCommand. */
public class Command_SetAccessCriteria extends NodeCommand {
    public Command_SetAccessCriteria() {
        super("setaccesscriteria");
    }
}
