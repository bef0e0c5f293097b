package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setdynamicpower" ASCII command: see NodeCommand. */
public class Command_SetDynamicPower extends NodeCommand {
    public Command_SetDynamicPower() {
        super("setdynamicpower");
    }
}
