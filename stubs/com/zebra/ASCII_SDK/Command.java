package com.zebra.ASCII_SDK;

/**
 * Stand-in (stubs/) for the reader vendor's ASCII command base: a command reads its options from
 * a command line (FromString) and writes its request text (ToString).
 */
public abstract class Command {
    public abstract COMMAND_TYPE getCommandType();

    public abstract void FromString(String commandValue);

    public abstract String ToString();
}
