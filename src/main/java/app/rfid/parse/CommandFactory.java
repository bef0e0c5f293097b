/*
 * Maps a lowercase command word to a new, empty SDK command object of the matching type, or to
 * null when the word is unknown. Each call builds a fresh instance, so a caller can fill in and
 * send the returned command without sharing it with other callers.
 */
package app.rfid.parse;

import com.zebra.ASCII_SDK.Command;
import com.zebra.ASCII_SDK.Command_BlockErase;
import com.zebra.ASCII_SDK.Command_BlockPermaLock;
import com.zebra.ASCII_SDK.Command_BrandCheck;
import com.zebra.ASCII_SDK.Command_Connect;
import com.zebra.ASCII_SDK.Command_FriendlyName;
import com.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.zebra.ASCII_SDK.Command_GetDeviceInfo;
import com.zebra.ASCII_SDK.Command_GetTags;
import com.zebra.ASCII_SDK.Command_Inventory;
import com.zebra.ASCII_SDK.Command_Kill;
import com.zebra.ASCII_SDK.Command_Lock;
import com.zebra.ASCII_SDK.Command_ProtocolConfig;
import com.zebra.ASCII_SDK.Command_Read;
import com.zebra.ASCII_SDK.Command_SetAccessCriteria;
import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Command_SetAttr;
import com.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetReportConfig;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.Command_UserFeedback;
import com.zebra.ASCII_SDK.Command_WifiConfig;
import com.zebra.ASCII_SDK.Command_Write;
import com.zebra.ASCII_SDK.Command_admconnect;
import com.zebra.ASCII_SDK.Command_admdisconnect;
import com.zebra.ASCII_SDK.Command_admlistconnections;
import com.zebra.ASCII_SDK.Command_admpassword;
import com.zebra.ASCII_SDK.Command_authenticate;
import com.zebra.ASCII_SDK.Command_crypto;
import com.zebra.ASCII_SDK.Command_getCradlestatus;
import com.zebra.ASCII_SDK.Command_readbuffer;
import com.zebra.ASCII_SDK.Command_setuniquereport;
import com.zebra.ASCII_SDK.Command_untraceable;

/**
 * Holds no state; its only member is the static factory method.
 */
public final class CommandFactory {

    /**
     * Matching is exact and case-sensitive: "setattr" gives Command_SetAttr, but "SetAttr" or "
     * setattr" gives null. A null commandName throws NullPointerException, because a switch on a
     * String calls hashCode on it.
     */
    public static Command createCommand(final String commandName) {

        // Left null unless a case below assigns it, which is how an unknown name reaches the
        // caller.
        Command command = null;

        // Each case pairs one command word with one SDK class, and the word is not always the
        // class name lowercased; for example "cmfriendlyname" builds Command_FriendlyName.
        switch(commandName) {
            case "setattr":
                command = new Command_SetAttr();
                break;
            case "setregulatory":
                command = new Command_SetRegulatory();
                break;
            case "connect":
                command = new Command_Connect();
                break;
            case "setstarttrigger":
                command = new Command_SetStartTrigger();
                break;
            case "setstoptrigger":
                command = new Command_SetStopTrigger();
                break;
            case "getattrinfo":
                command = new Command_GetAttrInfo();
                break;
            // inventory and the tag-access words below (read, write, kill, lock and others) share
            // the InventoryMetaData layout in ParserUtil.parseMetaData, whereas setup words such
            // as setattr or setregulatory have no layout there, and parseMetaData returns null for
            // them.
            case "inventory":
                command = new Command_Inventory();
                break;
            case "readbuffer":
                command = new Command_readbuffer();
                break;
            case "gettags":
                command = new Command_GetTags();
                break;
            case "wificonfig":
                command = new Command_WifiConfig();
                break;
            case "userfeedback":
                command = new Command_UserFeedback();
                break;
            case "setdynamicpower":
                command = new Command_SetDynamicPower();
                break;
            // getcradlestatus and admlistconnections also have their own metadata types in
            // ParserUtil.parseMetaData, so their responses can be read field by field through
            // ResponseParser.
            case "getcradlestatus":
                command = new Command_getCradlestatus();
                break;
            case "kill":
                command = new Command_Kill();
                break;
            case "lock":
                command = new Command_Lock();
                break;
            case "setselectrecords":
                command = new Command_SetSelectRecords();
                break;
            case "admlistconnections":
                command = new Command_admlistconnections();
                break;
            case "read":
                command = new Command_Read();
                break;
            case "write":
                command = new Command_Write();
                break;
            case "setqueryparams":
                command = new Command_SetQueryParams();
                break;
            case "blockerase":
                command = new Command_BlockErase();
                break;
            case "blockpermalock":
                command = new Command_BlockPermaLock();
                break;
            case "setaccesscriteria":
                command = new Command_SetAccessCriteria();
                break;
            case "getdeviceinfo":
                command = new Command_GetDeviceInfo();
                break;
            case "cmfriendlyname":
                command = new Command_FriendlyName();
                break;
            case "protocolconfig":
                command = new Command_ProtocolConfig();
                break;
            case "setreportconfig":
                command = new Command_SetReportConfig();
                break;
            case "setuniquereport":
                command = new Command_setuniquereport();
                break;
            case "crypto":
                command = new Command_crypto();
                break;
            case "untraceable":
                command = new Command_untraceable();
                break;
            case "admdisconnect":
                command = new Command_admdisconnect();
                break;
            case "admconnect":
                command = new Command_admconnect();
                break;
            case "setantennaconfiguration":
                command = new Command_SetAntennaConfiguration();
                break;
            case "authenticate":
                command = new Command_authenticate();
                break;
            case "admpassword":
                command = new Command_admpassword();
                break;
            case "brandcheck":
                command = new Command_BrandCheck();
                break;
            // Unknown words fall through here and null is returned, including words that
            // ParserUtil.parseMetaData accepts, such as "getversion" or "status".
            default:
                break;
        }
        // Callers must check for null before using the command.
        return command;
    }
}
