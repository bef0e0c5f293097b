package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "blockpermalock" ASCII command: see NodeCommand. */
public class Command_BlockPermaLock extends NodeCommand {
    public Command_BlockPermaLock() {
        super("blockpermalock");
    }
}
