package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setselectrecords" ASCII command: see NodeCommand. */
public class Command_SetSelectRecords extends NodeCommand {
    public Command_SetSelectRecords() {
        super("setselectrecords");
    }
}
