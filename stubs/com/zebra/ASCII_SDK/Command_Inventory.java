package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "inventory" ASCII command: see NodeCommand. */
public class Command_Inventory extends NodeCommand {
    public Command_Inventory() {
        super("inventory");
    }
}
