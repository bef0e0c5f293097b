package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "untraceable" ASCII command: see NodeCommand. */
public class Command_untraceable extends NodeCommand {
    public Command_untraceable() {
        super("untraceable");
    }
}
