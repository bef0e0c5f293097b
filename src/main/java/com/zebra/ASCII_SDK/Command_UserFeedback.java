/*
 * Wraps the UserFeedback text command, which carries one int profile number guarded by a settings
 * flag. FromString fills the profile from a profile node of a reply, and setprofile sets it
 * directly. Both mark the flag, so ToString appends the .profile clause. Its command type is
 * COMMAND_USERFEEDBACK rather than NON_CONFIG.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;

public class Command_UserFeedback extends Command{
    public static final String commandName = "UserFeedback";

    public Command_UserFeedback() {
        this.settings = new HashMap<String, Object>();
        this.settings.put("profile", false);
    }

    public int profile;
    public HashMap settings;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_USERFEEDBACK;
    }

    @Override
    public void FromString(String commandValue) {

        String[] commandValueBlocks = commandValue.split(",")[0].split("\\.");

        String value = ASCIIUtil.GetNodeValue(commandValueBlocks,"profile");
        if (!ASCIIUtil.isNullOrBlank(value)){
            // Blank or missing values leave both the profile and the flag untouched.
            this.profile = (int)ASCIIUtil.ParseValueTypeFromString(value,"int","");
            settings.put("profile",true);
        }

    }

    @Override
    public String ToString() {

        StringBuilder request = new StringBuilder();
        request.append(commandName.toLowerCase(Locale.ENGLISH));



        // Example: setprofile(3) yields "userfeedback .profile 3"; with no profile set only
        // "userfeedback" is produced.
        if((boolean)this.settings.get("profile")) {
            request.append(" " + ".profile".toLowerCase(Locale.ENGLISH) + " ").append(this.profile);
        }



        return request.toString();
    }

    public int getprofile() {

        return this.profile;
    }

    public void setprofile(int value) {
        this.settings.put("profile", true);
        this.profile = value;
    }


}
