package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "protocolconfig" ASCII command: see NodeCommand. */
public class Command_ProtocolConfig extends NodeCommand {
    public Command_ProtocolConfig() {
        super("protocolconfig");
    }
}
