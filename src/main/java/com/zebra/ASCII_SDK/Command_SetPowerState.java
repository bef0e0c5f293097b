/*
 * Wraps the SetPowerState text command: an int power state plus a settings flag recording whether
 * a state has been given. setstate and FromString both set the flag. Only then does ToString add
 * the .state clause, so an unset instance serializes as the bare command name.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;

public class Command_SetPowerState extends Command{
    public static final String commandName = "SetPowerState";

    public Command_SetPowerState() {
        this.settings = new HashMap<String, Object>();
        this.settings.put("state", false);
    }

    public int powerState;
    public HashMap settings;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    @Override
    public void FromString(String commandValue) {

        // Only the text before the first comma is used, split on dots into the blocks that
        // GetNodeValue searches for the state node.
        String[] commandValueBlocks = commandValue.split(",")[0].split("\\.");

        String value = ASCIIUtil.GetNodeValue(commandValueBlocks,"state");
        if (!ASCIIUtil.isNullOrBlank(value)){
            // The flag is set only after the value has been converted as an int, and a blank or
            // missing value leaves both untouched.
            this.powerState = (int)ASCIIUtil.ParseValueTypeFromString(value,"int","");
            settings.put("state",true);
        }

    }

    @Override
    public String ToString() {

        StringBuilder request = new StringBuilder();
        request.append(commandName.toLowerCase(Locale.ENGLISH));



        // Example: setstate(2) gives "setpowerstate .state 2", with the command name lower-cased
        // here.
        if((boolean)this.settings.get("state")) {
            request.append(" " + ".state".toLowerCase(Locale.ENGLISH) + " ").append(this.powerState);
        }



        return request.toString();
    }

    public int getstate() {

        return this.powerState;
    }

    public void setstate(int value) {
        this.settings.put("state",true);
        this.powerState = value;
    }


}
