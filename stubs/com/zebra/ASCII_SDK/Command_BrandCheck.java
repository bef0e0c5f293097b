package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "brandcheck" ASCII command: see NodeCommand. */
public class Command_BrandCheck extends NodeCommand {
    public Command_BrandCheck() {
        super("brandcheck");
    }
}
