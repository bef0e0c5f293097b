/*
 * Turns the comma-separated field labels of a reader response header into a metadata object
 * recording where each known label sits, and pulls a scanner ID out of an XML capture event.
 * parseMetaData picks the metadata type from the command name, splits the label string on commas
 * and stores each label's zero-based position found with indexOf, so data lines split the same way
 * can be read by position. parseScannerId walks the XML with a pull parser, keeping the latest
 * text node and reading it when a scannerID element closes. The two methods share no state.
 */
package app.rfid.parse;

import android.util.Xml;

import com.zebra.ASCII_SDK.MetaData;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class ParserUtil {

    //builds metadata holding the positions of the comma-separated field labels
    public static MetaData parseMetaData(final String commandName,
            final String parameterNames) {
        // Stays null for a command name that no case matches, and that null is returned, so a
        // caller must check it before asking for a response type. A null commandName throws
        // NullPointerException at trim, and a null parameterNames throws at split in any matching
        // branch.
        MetaData metaData = null;

        // Only the command name is trimmed; labels in parameterNames are compared exactly, so "
        // EPCId:" with a leading space or "epcid:" would not be found. Matching of the command is
        // case-sensitive, so "Inventory" falls to the default.
        switch (commandName.trim()) {
            // All of these command names share the one InventoryMetaData layout built below.
            case "inventory":
            case "crypto":
            case "gettags":
            case "readbuffer":
            case "kill":
            case "lock":
            case "read":
            case "write":
            case "simulateinventory":
            case "untraceable":
            case "blockpermalock":
            case "blockerase":
            case "execaccesssequence":
            case "brandcheck":
            case "authenticate":
                InventoryMetaData inventoryMetaData = new InventoryMetaData();
                metaData = inventoryMetaData;
                // split drops trailing empty strings, so "EPCId:,RSSI:,," gives two labels; an
                // empty string gives one empty label, and no guard below then matches.
                String[] parsedOptions = parameterNames.split(",");
                List<String> metaDataOptions = new ArrayList<String>();
                // The labels are copied into a list only to use indexOf, which returns the first
                // position when a label repeats.
                for (String option : parsedOptions) {
                    metaDataOptions.add(option);
                }
                // Each guard tests the whole string with contains, but the index comes from an
                // exact match on one label. For "EPCId:,RSSI:,PC:" this gives epcIdIndex 0,
                // rssiIndex 1 and pcIndex 2; if the text appears only inside a longer label such
                // as "XEPCId:", contains is true, indexOf returns -1 and -1 is stored.
                if (parameterNames.contains("EPCId:")) {
                    inventoryMetaData.epcIdIndex = metaDataOptions
                            .indexOf("EPCId:");
                }
                if (parameterNames.contains("Firstseentime:")) {
                    inventoryMetaData.firstSeenTimeIndex = metaDataOptions
                            .indexOf("Firstseentime:");
                }
                if (parameterNames.contains("Lastseentime:")) {
                    inventoryMetaData.lastSeenTimeIndex = metaDataOptions
                            .indexOf("Lastseentime:");
                }
                if (parameterNames.contains("PC:")) {
                    inventoryMetaData.pcIndex = metaDataOptions
                            .indexOf("PC:");
                }
                if (parameterNames.contains("RSSI:")) {
                    inventoryMetaData.rssiIndex = metaDataOptions
                            .indexOf("RSSI:");
                }
                if (parameterNames.contains("Phase:")) {
                    inventoryMetaData.phaseIndex = metaDataOptions
                            .indexOf("Phase:");
                }
                if (parameterNames.contains("ChannelIndex:")) {
                    inventoryMetaData.channelIndexIndex = metaDataOptions
                            .indexOf("ChannelIndex:");
                }
                if (parameterNames.contains("TagSeenCount:")) {
                    inventoryMetaData.tagSeenCountIndex = metaDataOptions
                            .indexOf("TagSeenCount:");
                }
                if (parameterNames.contains("response:")) {
                    inventoryMetaData.responseIndex = metaDataOptions
                            .indexOf("response:");
                }
                if (parameterNames.contains("result:")) {
                    inventoryMetaData.resultIndex = metaDataOptions
                            .indexOf("result:");
                }
                if (parameterNames.contains("BrandIdStatus:")) {
                    inventoryMetaData.brandIdStatusIndex = metaDataOptions
                            .indexOf("BrandIdStatus:");
                }
                // This is a plain substring test, not a label lookup: any occurrence of the word,
                // inside a label or not, sets the field to that same word; otherwise the field
                // keeps the value the object already had.
                if (parameterNames.contains("untraceable")) {
                    inventoryMetaData.untraceable = "untraceable";
                }
                // statusNames and statusIndexes are filled in step, so entry k of one belongs with
                // entry k of the other, in the order the labels appear.
                List<String> statusNames = new ArrayList<String>();
                List<Integer> statusIndexes = new ArrayList<Integer>();
                for (int i = 0; i < parsedOptions.length; i++) {
                    // The contains test lets through any label with "Status:" inside, but only the
                    // exact labels in the switch are kept; "BrandIdStatus:", for instance, passes
                    // the test, matches no case and is skipped, keeping only the index set for it
                    // above.
                    if (parsedOptions[i].contains("Status:")) {
                        switch (parsedOptions[i]) {
                            case "blockEraseStatus:":
                            case "killStatus:":
                            case "writeStatus:":
                            case "blockPermaLockStatus:":
                            case "lockStatus:":
                                statusIndexes.add(i);
                                // Dropping the last 7 characters removes the "Status:" suffix:
                                // "killStatus:" has 11 characters, so substring(0, 4) gives
                                // "kill", and "blockPermaLockStatus:" gives "blockPermaLock".
                                statusNames.add(
                                        parsedOptions[i].substring(0, (parsedOptions[i]
                                                .length() - 7)));
                                break;
                            case "readStatus:":
                                // The index recorded is the readStatus label's own position, not
                                // that of the label folded into its name.
                                statusIndexes.add(i);
                                // This also appends the label that follows, so "readStatus:"
                                // followed by "X:" gives "read:X:"; as the last label it gives
                                // "read".
                                statusNames.add(
                                        parsedOptions[i].substring(0, (parsedOptions[i]
                                                .length() - 7)) + (i + 1 < parsedOptions.length
                                                ? ":" + parsedOptions[i + 1] : ""));
                                break;
                        }
                    }
                }

                // Both arrays are set on every pass through this branch, with length zero when no
                // status label appears, so readers of this metadata get empty arrays rather than
                // null.
                inventoryMetaData.statusNames = statusNames
                        .toArray(new String[statusNames.size()]);
                inventoryMetaData.statusIndexes = statusIndexes
                        .toArray(new Integer[statusIndexes.size()]);
                break;
            // From here on each branch wraps the split array with Arrays.asList, which supports
            // indexOf without copying, then applies the same contains-then-indexOf pattern; a
            // label found only inside a longer one stores -1.
            case "getsupportedlinkprofiles":
                SupportedLinkProfilesMetaData supportedLinkProfilesMetaData = new SupportedLinkProfilesMetaData();
                metaData = supportedLinkProfilesMetaData;
                List<String> supportedLinkProfileOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames.contains("RFModeIndex:")) {
                    supportedLinkProfilesMetaData.rfModeIndex = supportedLinkProfileOptions
                            .indexOf("RFModeIndex:");
                }
                if (parameterNames.contains("DivideRatio:")) {
                    supportedLinkProfilesMetaData.divideRatioIndex = supportedLinkProfileOptions
                            .indexOf("DivideRatio:");
                }
                if (parameterNames.contains("BDR:")) {
                    supportedLinkProfilesMetaData.bdrIndex = supportedLinkProfileOptions
                            .indexOf("BDR:");
                }
                // The contains test for "M:" also succeeds on "FLM:" alone; with no exact "M:"
                // label, indexOf gives -1 and that is stored.
                if (parameterNames.contains("M:")) {
                    supportedLinkProfilesMetaData.mIndex = supportedLinkProfileOptions
                            .indexOf("M:");
                }
                if (parameterNames.contains("FLM:")) {
                    supportedLinkProfilesMetaData.flmIndex = supportedLinkProfileOptions
                            .indexOf("FLM:");
                }
                if (parameterNames.contains("PIE:")) {
                    supportedLinkProfilesMetaData.pieIndex = supportedLinkProfileOptions
                            .indexOf("PIE:");
                }
                if (parameterNames.contains("MinTari:")) {
                    supportedLinkProfilesMetaData.minTariIndex = supportedLinkProfileOptions
                            .indexOf("MinTari:");
                }
                if (parameterNames.contains("MaxTari:")) {
                    supportedLinkProfilesMetaData.maxTariIndex = supportedLinkProfileOptions
                            .indexOf("MaxTari:");
                }
                if (parameterNames.contains("StepTari:")) {
                    supportedLinkProfilesMetaData.stepTariIndex = supportedLinkProfileOptions
                            .indexOf("StepTari:");
                }
                if (parameterNames
                        .contains("SpectralMaskIndicator:")) {
                    supportedLinkProfilesMetaData.spectralMaskIndicatorIndex = supportedLinkProfileOptions
                            .indexOf("SpectralMaskIndicator:");
                }
                if (parameterNames
                        .contains("EPCHAGTCConformance:")) {
                    supportedLinkProfilesMetaData.epcHagtcConformanceIndex = supportedLinkProfileOptions
                            .indexOf("EPCHAGTCConformance:");
                }
                break;
            case "getpowerstate":
                final PowerStateMetaData powerStateMetaData = new PowerStateMetaData();
                metaData = powerStateMetaData;
                List<String> powerStateOption = Arrays.asList(parameterNames
                        .split(","));
                // The label holds a space and must appear as "Power State:" with that exact
                // spacing and case.
                if (parameterNames.contains("Power State:")) {
                    powerStateMetaData.powerStateIndex = powerStateOption
                            .indexOf("Power State:");
                }
                break;
            // CradleStatusMetaData reports CRADLESTATUS, so ResponseParser sends the lines of this
            // command to Response_CradleStatus.
            case "getcradlestatus":
                final CradleStatusMetaData cradleStatusMetaData = new CradleStatusMetaData();
                metaData = cradleStatusMetaData;
                List<String> cradleStatusOption = Arrays.asList(parameterNames
                        .split(","));
                // The label is matched with this exact capitalization; "DeviceOnCradle:" would not
                // be found.
                if (parameterNames.contains("DeviceOncradle:")) {
                    cradleStatusMetaData.deviceOnCradleIndex = cradleStatusOption
                            .indexOf("DeviceOncradle:");
                }
                break;
            case "getattrinfo":
                final AttributeInfoMetaData attributeInfoMetaData = new AttributeInfoMetaData();
                metaData = attributeInfoMetaData;
                List<String> AttrInfoOption = Arrays.asList(parameterNames
                        .split(","));
                if (parameterNames.contains("AttNum:")) {
                    attributeInfoMetaData.attNumIndex = AttrInfoOption
                            .indexOf("AttNum:");
                }
                if (parameterNames.contains("Type:")) {
                    attributeInfoMetaData.typeIndex = AttrInfoOption
                            .indexOf("Type:");
                }
                if (parameterNames.contains("propertyVal:")) {
                    attributeInfoMetaData.propertyValIndex = AttrInfoOption
                            .indexOf("propertyVal:");
                }
                if (parameterNames.contains("Length:")) {
                    attributeInfoMetaData.lengthIndex = AttrInfoOption
                            .indexOf("Length:");
                }
                if (parameterNames.contains("Offset:")) {
                    attributeInfoMetaData.offsetIndex = AttrInfoOption
                            .indexOf("Offset:");
                }
                if (parameterNames.contains("Value:")) {
                    attributeInfoMetaData.valueIndex = AttrInfoOption
                            .indexOf("Value:");
                }
                break;
            // ListConnectionsMetaData reports LISTCONNECTIONSRESPONSE, so ResponseParser passes
            // these lines to Response_ListConnectionsResponse.
            case "admlistconnections":
                final ListConnectionsMetaData listConnectionMetaData = new ListConnectionsMetaData();
                metaData = listConnectionMetaData;
                List<String> listConnectionOptions = Arrays.asList(parameterNames
                        .split(","));
                if (parameterNames.contains("RFIDSerialPort:")) {
                    listConnectionMetaData.rfidSerialPortIndex = listConnectionOptions
                            .indexOf("RFIDSerialPort:");
                }
                if (parameterNames.contains("SSIScannerSerialPort:")) {
                    listConnectionMetaData.ssiScannerSerialPortIndex = listConnectionOptions
                            .indexOf("SSIScannerSerialPort:");
                }
                break;
            case "locatetag":
                final LocateTagMetaData locateTagMetaData = new LocateTagMetaData();
                metaData = locateTagMetaData;
                List<String> locateTagOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames.contains("Proximitypercent:")) {
                    locateTagMetaData.proximityPercentIndex = locateTagOptions
                            .indexOf("Proximitypercent:");
                }
                if (parameterNames.contains("TagNumber:")) {
                    locateTagMetaData.tagNumberIndex = locateTagOptions
                            .indexOf("TagNumber:");
                }
                break;
            // Status, capabilities, battery statistics and network commands all use a Name:/Value:
            // pair of indexes, each stored in its own metadata type so that each reports its own
            // response type.
            case "status":
                final StatusMetaData statusMetaData = new StatusMetaData();
                metaData = statusMetaData;
                final List<String> statusOptions = Arrays.asList(parameterNames
                        .split(","));
                if (parameterNames.contains("Name:")) {
                    statusMetaData.nameIndex = statusOptions
                            .indexOf("Name:");
                }
                if (parameterNames.contains("Value:")) {
                    statusMetaData.valueIndex = statusOptions
                            .indexOf("Value:");
                }
                break;
            case "getversion":
                final VersionMetaData versionMetaData = new VersionMetaData();
                metaData = versionMetaData;
                List<String> versionOptions = Arrays.asList(parameterNames
                        .split(","));
                if (parameterNames.contains("Device:")) {
                    versionMetaData.deviceIndex = versionOptions
                            .indexOf("Device:");
                }
                if (parameterNames.contains("Version:")) {
                    versionMetaData.versionIndex = versionOptions
                            .indexOf("Version:");
                }
                break;
            // ChargeTerminalMetaData reports CHARGETERMINAL, routing these lines to
            // Response_ChargeTerminal.
            case "chargeterminal":
                final ChargeTerminalMetaData chargeTerminalMetaData = new ChargeTerminalMetaData();
                metaData = chargeTerminalMetaData;
                final List<String> chargeTerminalOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames
                        .contains("ChargeTerminalStatus:")) {
                    chargeTerminalMetaData.chargeTerminalStatusIndex = chargeTerminalOptions
                            .indexOf("ChargeTerminalStatus:");
                }
                break;
            // CapabilitiesMetaData reports CAPABILITIES, routing these lines to
            // Response_Capabilities.
            case "getcapabilities":
                final CapabilitiesMetaData capabilitiesMetaData = new CapabilitiesMetaData();
                metaData = capabilitiesMetaData;
                final List<String> capabilitiesOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames.contains("Name:")) {
                    capabilitiesMetaData.nameIndex = capabilitiesOptions
                            .indexOf("Name:");
                }
                if (parameterNames.contains("Value:")) {
                    capabilitiesMetaData.valueIndex = capabilitiesOptions
                            .indexOf("Value:");
                }
                break;
            // These short names pick the WifiConfigListMetaData and WifiScanMetaData layouts.
            case "list":
                final WifiConfigListMetaData wifiConfigListMetaData = new WifiConfigListMetaData();
                metaData = wifiConfigListMetaData;
                final List<String> wifiConfigListOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames.contains("State:")) {
                    wifiConfigListMetaData.stateIndex = wifiConfigListOptions
                            .indexOf("State:");
                }
                if (parameterNames.contains("SSID:")) {
                    wifiConfigListMetaData.ssidIndex = wifiConfigListOptions
                            .indexOf("SSID:");
                }
                if (parameterNames.contains("Password:")) {
                    wifiConfigListMetaData.passwordIndex = wifiConfigListOptions
                            .indexOf("Password:");
                }
                if (parameterNames.contains("Config:")) {
                    wifiConfigListMetaData.configIndex = wifiConfigListOptions
                            .indexOf("Config:");
                }
                break;
            case "scan":
                final WifiScanMetaData wifiScanMetaData = new WifiScanMetaData();
                metaData = wifiScanMetaData;
                final List<String> wifiScanOptions = Arrays.asList(parameterNames
                        .split(","));
                if (parameterNames.contains("SSID:")) {
                    wifiScanMetaData.ssidIndex = wifiScanOptions
                            .indexOf("SSID:");
                }
                if (parameterNames.contains("MAC:")) {
                    wifiScanMetaData.macIndex = wifiScanOptions
                            .indexOf("MAC:");
                }
                if (parameterNames.contains("Key:")) {
                    wifiScanMetaData.keyIndex = wifiScanOptions
                            .indexOf("Key:");
                }
                break;
            case "cmfriendlyname":
                final FriendlyNameMetaData friendlyNameMetaData = new FriendlyNameMetaData();
                metaData = friendlyNameMetaData;
                final List<String> friendlyNameOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames.contains("cmFriendlyName:")) {
                    friendlyNameMetaData.friendlyNameIndex = friendlyNameOptions
                            .indexOf("cmFriendlyName:");
                }
                break;
            // This command word is paired with BatteryStatsMetaData, whose response type is
            // BATTERYSTATS, so ResponseParser sends its lines to Response_BatteryStats.
            case "getgiftedbattattributes":
                final BatteryStatsMetaData batteryStatsMetaData = new BatteryStatsMetaData();
                metaData = batteryStatsMetaData;
                final List<String> batteryStatsOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames.contains("Name:")) {
                    batteryStatsMetaData.nameIndex = batteryStatsOptions
                            .indexOf("Name:");
                }
                if (parameterNames.contains("Value:")) {
                    batteryStatsMetaData.valueIndex = batteryStatsOptions
                            .indexOf("Value:");
                }
                break;
            case "wificonfig":
                final WifiConfigMetaData wifiConfigMetaData = new WifiConfigMetaData();
                metaData = wifiConfigMetaData;
                final List<String> wifiConfigOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames.contains("NxpModuleStatus:")) {
                    wifiConfigMetaData.nxpModuleStatusIndex = wifiConfigOptions
                            .indexOf("NxpModuleStatus:");
                }
                break;
            case "getallsupportedregions":
                final SupportedRegionsMetaData supportedRegionsMetaData = new SupportedRegionsMetaData();
                metaData = supportedRegionsMetaData;
                final List<String> supportedRegionsOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames.contains("RegionCode:")) {
                    supportedRegionsMetaData.regionCodeIndex = supportedRegionsOptions
                            .indexOf("RegionCode:");
                }
                if (parameterNames.contains("Name:")) {
                    supportedRegionsMetaData.nameIndex = supportedRegionsOptions
                            .indexOf("Name:");
                }
                break;
            case "getregion":
                final RegionMetaData regionMetaData = new RegionMetaData();
                metaData = regionMetaData;
                final List<String> regionOptions = Arrays.asList(parameterNames
                        .split(","));
                if (parameterNames.contains("RegionCode:")) {
                    regionMetaData.regionCodeIndex = regionOptions
                            .indexOf("RegionCode:");
                }
                if (parameterNames.contains("HoppingConfigurable:")) {
                    regionMetaData.hoppingConfigurableIndex = regionOptions
                            .indexOf("HoppingConfigurable:");
                }
                if (parameterNames.contains("SupportedChannels:")) {
                    regionMetaData.supportedChannelsIndex = regionOptions
                            .indexOf("SupportedChannels:");
                }
                break;
            case "getbatteryhealth":
                final BatteryHealthMetaData batteryHealthMetaData = new BatteryHealthMetaData();
                metaData = batteryHealthMetaData;
                final List<String> batteryHealthOptions = Arrays
                        .asList(parameterNames.split(","));
                // The label holds a space and must appear exactly as "Battery Health:".
                if (parameterNames.contains("Battery Health:")) {
                    batteryHealthMetaData.batteryHealthIndex = batteryHealthOptions
                            .indexOf("Battery Health:");
                }
                break;
            case "network":
                final NetworkStatusMetaData networkStatusMetaData = new NetworkStatusMetaData();
                metaData = networkStatusMetaData;
                final List<String> networkStatusOptions = Arrays
                        .asList(parameterNames.split(","));
                if (parameterNames.contains("Name:")) {
                    networkStatusMetaData.nameIndex = networkStatusOptions
                            .indexOf("Name:");
                }
                if (parameterNames.contains("Value:")) {
                    networkStatusMetaData.valueIndex = networkStatusOptions
                            .indexOf("Value:");
                }
                break;
            // Any other command gets no metadata and null is returned, including words
            // CommandFactory can build, such as "setattr" or "connect".
            default:
                metaData = null;
        }

        return metaData;
    }

    //get scannerId

    public static int parseScannerId(final String captureEventXML) {
        // -1 is returned when the input is null, holds no scannerID element with text, or fails to
        // parse before one is read.
        int scannerId = -1;
        try {
            // text keeps the most recent text node seen anywhere in the document, not just inside
            // scannerID, and is read when a scannerID end tag arrives. For "<scannerID> 3
            // </scannerID>" the text " 3 " is trimmed and parsed to 3.
            String text = null;
            if (captureEventXML != null) {
            // Android's pull parser reads the string one event at a time; setInput must come
            // before getEventType.
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(captureEventXML)); // set input xml

            // The first event is START_DOCUMENT, which no case handles, so the loop simply
            // advances past it.
            int eventType = parser.getEventType(); // get the event type
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, so the name is compared only in the END_TAG
                // case, where it is set.
                String tagName = parser.getName(); // get tag name
                switch (eventType) {
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.START_TAG:
                        break;

                    case XmlPullParser.END_TAG:
                        // If several scannerID elements appear, each overwrites scannerId and the
                        // last one read wins.
                        if (tagName.equals("scannerID")) {
                            // An empty scannerID element reuses whatever text came before it; if
                            // that was whitespace, it trims to an empty string, parseInt throws,
                            // and the catch below ends parsing with the value held so far.
                            if (text != null) {
                                scannerId = Integer.parseInt(text.trim());
                            }
                        }
                        break;
                }
                eventType = parser.next(); // next element

            }
        }

        } catch ( Exception e) {
            // Any parser or number-format failure ends the loop early; the error is only printed,
            // and the last value read, or -1, is returned.
            e.printStackTrace();
        }
        return scannerId;
    }

}
