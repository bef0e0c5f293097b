/*
 * Represents the getcradlestatus query, whose request text is fixed and whose reply only reports
 * whether a cradle node is present. FromString sets cradlePresent from that check and
 * getCradlestatus returns it. The command type is CRADLE_STATUS.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;

public class Command_getCradlestatus extends Command{
    public static final String commandName = "getcradlestatus";

    public Command_getCradlestatus() {
        HashMap settings = new HashMap<String, Object>();

    }

    public boolean cradlePresent;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.CRADLE_STATUS;
    }

    @Override
    public void FromString(String commandValue) {

        String[] commandValueBlocks = commandValue.split(",")[0].split("\\.");

        // Presence of the node alone decides the result; any value it carries is ignored, and each
        // call overwrites the previous result.
        if (ASCIIUtil.IsNodePresent(commandValueBlocks,"cradle")) {
            this.cradlePresent = true;
        }else {
            this.cradlePresent = false;
        }

    }

    @Override
    public String ToString() {

        StringBuilder request = new StringBuilder();
        request.append(commandName.toLowerCase(Locale.ENGLISH));


        // The request is always "getcradlestatus .cradle", independent of any state.
        request.append(" " + ".cradle".toLowerCase(Locale.ENGLISH));


        return request.toString();
    }

    public boolean getCradlestatus() {

        return this.cradlePresent;
    }




}
