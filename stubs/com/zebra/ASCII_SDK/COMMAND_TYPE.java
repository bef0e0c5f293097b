package com.zebra.ASCII_SDK;

/** Stand-in (stubs/) for the vendor's ASCII command kinds: the ones the commands here return. */
public enum COMMAND_TYPE {
    NON_CONFIG,
    COMMAND_USERFEEDBACK,
    CRADLE_STATUS
}
