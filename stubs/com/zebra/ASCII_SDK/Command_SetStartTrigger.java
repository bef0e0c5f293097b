package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setstarttrigger" ASCII command: see NodeCommand. */
public class Command_SetStartTrigger extends NodeCommand {
    public Command_SetStartTrigger() {
        super("setstarttrigger");
    }
}
