package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setreportconfig" ASCII command: see NodeCommand. */
public class Command_SetReportConfig extends NodeCommand {
    public Command_SetReportConfig() {
        super("setreportconfig");
    }
}
