package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's "setqueryparams" ASCII command: see NodeCommand. */
public class Command_SetQueryParams extends NodeCommand {
    public Command_SetQueryParams() {
        super("setqueryparams");
    }
}
