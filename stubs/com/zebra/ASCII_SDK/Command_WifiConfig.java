package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "wificonfig" ASCII command: see NodeCommand. */
public class Command_WifiConfig extends NodeCommand {
    public Command_WifiConfig() {
        super("wificonfig");
    }
}
