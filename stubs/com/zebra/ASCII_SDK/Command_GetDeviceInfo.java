package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "getdeviceinfo" ASCII command: see NodeCommand. */
public class Command_GetDeviceInfo extends NodeCommand {
    public Command_GetDeviceInfo() {
        super("getdeviceinfo");
    }
}
