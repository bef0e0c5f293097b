/*
 * Turns one raw response line into the SDK response object that matches a metadata's response
 * type. parseResponse reads the type from the metadata, picks the Response_ class for it and
 * passes both the line and the metadata to that class's FromString, which can use the stored field
 * positions. Metadata from ParserUtil.parseMetaData fits here: each metadata type fixes one
 * response type, so the same header layout always leads to the same response class.
 */
package app.rfid.parse;

import com.zebra.ASCII_SDK.MetaData;
import com.zebra.ASCII_SDK.ResponseMsg;
import com.zebra.ASCII_SDK.Response_AttributeInfo;
import com.zebra.ASCII_SDK.Response_BatteryStats;
import com.zebra.ASCII_SDK.Response_Capabilities;
import com.zebra.ASCII_SDK.Response_ChargeTerminal;
import com.zebra.ASCII_SDK.Response_CradleStatus;
import com.zebra.ASCII_SDK.Response_ListConnectionsResponse;
import com.zebra.ASCII_SDK.Response_NetworkStatus;
import com.zebra.ASCII_SDK.Response_ReaderBatteryHealth;
import com.zebra.ASCII_SDK.Response_ReaderFriendlyName;
import com.zebra.ASCII_SDK.Response_ReaderPowerState;
import com.zebra.ASCII_SDK.Response_RegulatoryConfig;
import com.zebra.ASCII_SDK.Response_SupportedLinkProfiles;
import com.zebra.ASCII_SDK.Response_SupportedRegions;
import com.zebra.ASCII_SDK.Response_TagData;
import com.zebra.ASCII_SDK.Response_TagProximityPercent;
import com.zebra.ASCII_SDK.Response_VersionInfo;
import com.zebra.ASCII_SDK.Response_WPAListBSS;
import com.zebra.ASCII_SDK.Response_WPAScan;
import com.zebra.ASCII_SDK.Response_WPAStatus;
import com.zebra.ASCII_SDK.Response_WifiConfig;

public final class ResponseParser {

    /**
     * metaData must be non-null; a null, such as ParserUtil.parseMetaData returns for an unknown
     * command, throws NullPointerException at getResponseType. response is passed unchanged to the
     * chosen FromString.
     */
    public static ResponseMsg parseResponse(final String response, final MetaData metaData) {
        // Stays null for any response type without a case below, so callers get null rather than
        // an exception for those types.
        ResponseMsg responseMsg = null;

        // A switch on an enum also throws NullPointerException if getResponseType itself returns
        // null. The case labels are unqualified RESPONSE_TYPE constants, as Java requires in enum
        // switches.
        switch (metaData.getResponseType()) {
            case TAGDATA:
                responseMsg = Response_TagData.FromString(
                        response, metaData);
                break;
            case SUPPORTEDREGIONS:
                responseMsg = Response_SupportedRegions.FromString(
                        response, metaData);
                break;
            case REGULATORYCONFIG:
                responseMsg = Response_RegulatoryConfig.FromString(
                        response, metaData);
                break;
            case SUPPORTEDLINKPROFILES:
                responseMsg = Response_SupportedLinkProfiles.FromString(
                        response, metaData);
                break;
            case VERSIONINFO:
                responseMsg = Response_VersionInfo.FromString(
                        response, metaData);
                break;
            case TAGPROXIMITYPERCENT:
                responseMsg = Response_TagProximityPercent.FromString(
                        response, metaData);
                break;
            // Each case hands the same two arguments to one Response_ class; for example
            // CapabilitiesMetaData reports CAPABILITIES, so its lines go to
            // Response_Capabilities.FromString.
            case CAPABILITIES:
                responseMsg = Response_Capabilities.FromString(
                        response, metaData);
                break;
            case ATTRIBUTEINFO:
                responseMsg = Response_AttributeInfo.FromString(
                        response, metaData);
                break;
            // ListConnectionsMetaData, which ParserUtil builds for "admlistconnections", reports
            // this type.
            case LISTCONNECTIONSRESPONSE:
                responseMsg = Response_ListConnectionsResponse.FromString(
                        response, metaData);
                break;
            case WPACONFIG_BSSLIST:
                responseMsg = Response_WPAListBSS.FromString(
                        response, metaData);
                break;
            case WPACONFIG_STATUS:
                responseMsg =
                        Response_WPAStatus.FromString(
                                response, metaData);
                break;
            case WPACONFIG_SCAN:
                responseMsg = Response_WPAScan.FromString(
                        response, metaData);
                break;
            case NETWORKSTATUS:
                responseMsg =
                        Response_NetworkStatus.FromString(
                                response, metaData);
                break;
            case WIFICONFIG:
                responseMsg = Response_WifiConfig.FromString(
                        response, metaData);
                break;
            // ChargeTerminalMetaData, built for "chargeterminal", reports this type.
            case CHARGETERMINAL:
                responseMsg = Response_ChargeTerminal.FromString(
                        response, metaData);
                break;
            case READERFRIENDLYNAME:
                responseMsg = Response_ReaderFriendlyName.FromString(
                        response, metaData);
                break;
            // CradleStatusMetaData, built for "getcradlestatus", reports this type.
            case CRADLESTATUS:
                responseMsg = Response_CradleStatus.FromString(
                        response, metaData);
                break;
            case READERPOWERSTATE:
                responseMsg = Response_ReaderPowerState.FromString(
                        response, metaData);
                break;
            case READERBATTERYHEALTH:
                responseMsg = Response_ReaderBatteryHealth.FromString(
                        response, metaData);
                break;
            // BatteryStatsMetaData, which ParserUtil builds for "getgiftedbattattributes", lands
            // here.
            case BATTERYSTATS:
                responseMsg = Response_BatteryStats.FromString(
                        response, metaData);
                break;
        }
        // Null means either an unhandled response type or a null result from FromString; callers
        // must check before use.
        return responseMsg;
    }
}
