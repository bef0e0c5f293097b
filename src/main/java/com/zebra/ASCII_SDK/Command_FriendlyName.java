/*
 * Builds and parses the text command that reads or sets a friendly name. ToString emits the
 * lower-cased command name, then either a .sn clause carrying the name when the settings flag is
 * true, or a bare .gn clause otherwise. FromString fills the name from the setcmfriendlyname or
 * getcmfriendlyname nodes of a reply. setFriendlyName turns the flag on, so the next ToString
 * produces a set request.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;

public class Command_FriendlyName extends Command{
    public static final String commandName = "cmfriendlyname";

    /**
     * The flag starts false, so a fresh instance serializes as a get request.
     */
    public Command_FriendlyName() {
        this.settings = new HashMap<String, Object>();
        this.settings.put("friendlyName", false);
    }

    public String friendlyName;
    public HashMap settings;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    @Override
    public void FromString(String commandValue) {

        String[] commandValueBlocks = commandValue.split(",")[0].split("\\.");

        // A set node turns the flag on as well as storing the name, while a later get node only
        // overwrites the name.
        String value = ASCIIUtil.GetNodeValue(commandValueBlocks,"setcmfriendlyname");
        if (!ASCIIUtil.isNullOrBlank(value)){
            settings.put("friendlyName",true);
            friendlyName = value;
        }


        value = ASCIIUtil.GetNodeValue(commandValueBlocks,"getcmfriendlyname");
        if (!ASCIIUtil.isNullOrBlank(value)){
            friendlyName = value;
        }

    }

    @Override
    public String ToString() {

        StringBuilder request = new StringBuilder();
        request.append(commandName.toLowerCase(Locale.ENGLISH));

        // Example: after setFriendlyName("Dock1") this yields "cmfriendlyname .sn Dock1"; without
        // it the result is "cmfriendlyname .gn " with a trailing space.
        if((boolean)this.settings.get("friendlyName")) {
            request.append(" " + ".sn".toLowerCase(Locale.ENGLISH) + " ").append(this.friendlyName);
        } else {
            request.append(" " + ".gn".toLowerCase(Locale.ENGLISH) + " ");
        }



        return request.toString();
    }

    public String getFriendlyName() {

        return this.friendlyName;
    }

    public void setFriendlyName(String value) {
        this.settings.put("friendlyName",true);
        this.friendlyName = value;
    }


}
