package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setstoptrigger" ASCII command: see NodeCommand. */
public class Command_SetStopTrigger extends NodeCommand {
    public Command_SetStopTrigger() {
        super("setstoptrigger");
    }
}
