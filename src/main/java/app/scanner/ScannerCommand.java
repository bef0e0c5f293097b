/*
 * Builds a scanner command from a numeric code and either an XML body or a prepared list, filling
 * attributes and payload as the code dictates. XML is read with a pull parser that remembers the
 * last TEXT event and acts at END_TAG events. Parse errors are printed and caught, and whatever
 * was stored before the error is kept. After construction, callers fill the payload with the
 * append and insert methods and read it back with toByteArray or payloadSize. These methods need a
 * code whose branch creates payload, because codes not listed in a constructor's switch leave both
 * attributes and payload null.
 */
package app.scanner;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class ScannerCommand {
    /**
     * Set once by either constructor; it decides which other fields get filled.
     */
    public short commandCode;

    /**
     * Copies payload into a new primitive array in list order. An empty payload gives a
     * zero-length array.
     */
    public final byte[] toByteArray() {
        byte[] array = new byte[payload.size()];
        for (int i = 0; i < payload.size(); i++) {
            array[i] = payload.get(i);
        }
        return array;
    }

    public final int payloadSize() {
        return payload.size();
    }

    /**
     * The element type depends on the code: sorted Integer ids for code 2, TaggedValue entries for
     * 5, 6 and 6000 parsed from XML, or the caller's list in the list constructor.
     */
    public ArrayList attributes;
    /**
     * Created as an empty list for codes 1, 2, 4, 5, 6, 32, 100 and 101 in the XML constructor,
     * plus 16 to 19 in the list constructor.
     */
    public ArrayList<Byte> payload;
    /**
     * Set only for code 100. It holds the trimmed text of the last arg-string element, or an empty
     * string when none was read.
     */
    public String textArg;
    public boolean ready;
    public int intArg;
    public int index;
    /**
     * Reset to zero together with index for codes 5 and 6 parsed from XML. decrementPending lowers
     * it by one each call, with no lower bound.
     */
    public int pending;

    public boolean enabled;

    /**
     * For codes 2, 5, 6 and 6000, scannerBody must be non-null, because it is trimmed before the
     * try block. For code 100, a null body fails inside the try and leaves textArg empty.
     */
    public ScannerCommand(short commandCode, String scannerBody) {
        this.commandCode = commandCode;
        switch (commandCode) {
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
                // These codes store no attributes or payload, and the body is ignored.
                attributes = null;
                break;
            case 2:
                // Reads comma-separated ids from the last attrib_list element and keeps them up to
                // the first repeat. It then stores them sorted as Integer attributes.
                payload = new ArrayList<>();
                ArrayList<Integer> attributeIds = new ArrayList<>();
                String scannerXml = scannerBody.trim();
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(scannerXml));
                    int eventType = parser.getEventType();
                    List attributeValues = null;
                    String text = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        // getName is only used at END_TAG events, where it returns the closing
                        // element's name.
                        String tag = parser.getName();
                        switch (eventType) {
                            case XmlPullParser.TEXT:
                                text = parser.getText();
                                break;
                            case XmlPullParser.END_TAG:
                                // text is the last TEXT seen anywhere before this end tag, which
                                // is not necessarily this element's own content.
                                if (tag.equals("attrib_list")) {
                                    if (text != null) {
                                        // For example, "1, 5,3" splits into "1", " 5" and "3";
                                        // each part is trimmed when parsed below.
                                        attributeValues = Arrays.asList(text.split(","));
                                    } else {
                                        attributeValues = Arrays.asList(); // Empty list
                                    }
                                } else if (tag.equals("scannerID")) {
                                    // Parsed only as a check; an invalid id ends parsing
                                    Integer.parseInt(text != null ? text.trim() : null);
                                }
                                break;
                        }
                        eventType = parser.next();
                    }
                    // Ids are converted only after the whole document has been read, so a parse
                    // error earlier in the loop leaves attributeIds empty. A non-numeric id here
                    // stops the conversion, keeping the ids already added.
                    if (attributeValues != null && attributeValues.size() > 0) {
                        for (Object value : attributeValues) {
                            String value_str = (String) value;
                            int tempID = Integer.parseInt(value_str.trim());
                            boolean idExists = false;
                            // Linear search through the ids kept so far, so checking n ids takes
                            // up to n² comparisons.
                            for (int attributeId : attributeIds) {
                                if (tempID == attributeId) {
                                    idExists = true;
                                    break;
                                }
                            }
                            if (idExists) {
                                // A repeated id ends the list
                                break;
                            }
                            attributeIds.add(tempID);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example, "3,1,3,2" collects 3 and 1, stops at the second 3 so 2 is dropped,
                // and sorts the result to [1, 3].
                Collections.sort(attributeIds);
                attributes = attributeIds;
                break;
            case 1:
            case 4:
            case 32:
            case 101:
                // Empty payload and null attributes; the body is not read.
                payload = new ArrayList();
                break;
            case 5:
            case 6:
                payload = new ArrayList<>();
                // Collects one TaggedValue per attribute element from its id, datatype letter and
                // converted value.
                ArrayList<TaggedValue> byteDataArray = new ArrayList<>();
                byteDataArray.clear();
                scannerBody = scannerBody.trim();

                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(scannerBody));
                    int eventType = parser.getEventType();
                    char type = 0;
                    int id = 0;
                    Object value = null;
                    String text = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        String tag = parser.getName();
                        switch (eventType) {
                            // An opening id, datatype or value tag resets that field. A previous
                            // attribute's field carries over only when its element is absent from
                            // the next attribute.
                            case XmlPullParser.START_TAG:
                                if (tag.equals("id")) {
                                    id = 0;
                                } else if (tag.equals("datatype")) {
                                    type = 0;
                                } else if (tag.equals("value")) {
                                    value = null;
                                }
                                break;
                            case XmlPullParser.TEXT:
                                text = parser.getText();
                                break;
                            case XmlPullParser.END_TAG:
                                if (tag.equals("id")) {
                                    // parseInt gets the text untrimmed, so whitespace around an id
                                    // throws and ends parsing.
                                    id = Integer.parseInt(text);
                                } else if (tag.equals("datatype")) {
                                    // Only the first character of the trimmed datatype text is
                                    // used.
                                    type = text.trim().charAt(0);
                                } else if (tag.equals("value")) {
                                    String tempStr;
                                    // An unrecognised letter leaves value null, so the attribute
                                    // is skipped at its closing tag.
                                    switch (type) {
                                        case 'A':
                                            value = new ArrayList<Byte>();
                                            // Each token loses its first two characters and is
                                            // read as hex, then narrowed to a byte. For example,
                                            // "0x01 0xFF" gives 1 and -1. Because the text is
                                            // split without trimming, leading whitespace makes an
                                            // empty first token whose substring throws.
                                            String[] strArr = text.split("\\s+");
                                            for (int i = 0; i < strArr.length; i++) {
                                                strArr[i] = strArr[i].substring(2);
                                                ((ArrayList<Byte>) value).add((byte) (int) Integer.valueOf(strArr[i], 16));
                                            }
                                            break;
                                        case 'B':
                                            // A value outside the short range throws and ends
                                            // parsing.
                                            value = Short.valueOf(text.trim());
                                            break;
                                        case 'C':
                                            value = text.trim().charAt(0);
                                            break;
                                        case 'D':
                                            value = Long.valueOf(text.trim());
                                            break;
                                        case 'L':
                                            tempStr = text.trim();
                                            value = Integer.valueOf(tempStr);
                                            break;
                                        case 'S':
                                            // Strings keep their surrounding whitespace, unlike
                                            // the other types.
                                            value = text;
                                            break;
                                        case 'W':
                                            tempStr = text.trim();
                                            value = Integer.valueOf(tempStr);
                                            break;
                                        case 'F':
                                            tempStr = text.trim();
                                            // Besides "1" and "0", Boolean.valueOf gives true only
                                            // for "true" ignoring case; anything else becomes
                                            // false.
                                            if (tempStr.equals("1"))
                                                value = true;
                                            else if (tempStr.equals("0"))
                                                value = false;
                                            else
                                                value = Boolean.valueOf(text.trim());
                                            break;
                                        case 'I':
                                        case 'X':
                                            value = Short.valueOf(text.trim());
                                            break;
                                    }
                                } else if (tag.equals("attribute") && value != null) {
                                    // Uses the id and type read most recently, with 0 as the last
                                    // argument.
                                    byteDataArray.add(new TaggedValue(id, type, value, (byte) 0));
                                }
                                break;
                        }
                        eventType = parser.next();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                attributes = byteDataArray;
                // pending and index both start at zero for these codes.
                pending = 0;
                index = 0;
                break;
            case 100:
                // Stays empty when no arg-string is read or parsing fails first.
                String scannerBodyText = "";
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    // Unlike the other branches, the body is not trimmed before parsing.
                    parser.setInput(new StringReader(scannerBody));
                    int eventType = parser.getEventType();
                    String text = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        String tag = parser.getName();
                        switch (eventType) {
                            case XmlPullParser.TEXT:
                                text = parser.getText();
                                break;
                            case XmlPullParser.END_TAG:
                                // The last arg-string wins. If no text has been seen yet, textArg
                                // becomes null.
                                if (tag.equals("arg-string"))
                                    scannerBodyText = text != null ? text.trim() : null;
                        }
                        eventType = parser.next();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textArg = scannerBodyText;
                // Payload starts empty and is filled later through the append methods.
                payload = new ArrayList<>();
                break;
            case 2001:
            case 2002:
            case 2003:
            case 2020:
            case 3000:
            case 3500:
            case 7002:
                // No attributes and no payload; the body is ignored.
                attributes = null;
                break;
            case 6000:
                ArrayList<TaggedValue> taggedValuesList = new ArrayList<>();
                scannerBody = scannerBody.trim();
                taggedValuesList.clear();
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(scannerBody));
                    int eventType = parser.getEventType();
                    String text = null;
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        String tag = parser.getName();
                        switch (eventType) {
                            case XmlPullParser.TEXT:
                                text = parser.getText();
                                break;
                            case XmlPullParser.END_TAG:
                                if (tag.equals("arg-int")) {
                                    // The value is kept as the trimmed String, not a number, under
                                    // id 6000 with type 'X'.
                                    taggedValuesList.add(new TaggedValue(6000, 'X', text != null ? text.trim() : null, (byte) 0));
                                } else if (tag.equals("scannerID")) {
                                    String tempStr = text != null ? text.trim() : null;
                                    // Parsed only as a check; an invalid id ends parsing
                                    Integer.parseInt(tempStr);
                                }
                                break;
                        }
                        eventType = parser.next();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Entries added before a parse error are kept.
                attributes = taggedValuesList;
                break;
            case 7020:
            case 7021:
                attributes = null;
                break;
        }
    }

    /**
     * Builds the command from a caller-supplied list instead of XML. For codes 2, 5 and 6, the
     * list itself becomes attributes without a copy, so later changes by the caller show through.
     */
    public ScannerCommand(short commandCode, ArrayList params) {
        this.commandCode = commandCode;
        switch (commandCode) {
            case 1:
            case 4:
            case 16:
            case 17:
            case 18:
            case 19:
            case 32:
                payload = new ArrayList<>();
                break;
            case 2:
                payload = new ArrayList<>();
                // Sorts the caller's list in place, so its elements must be mutually comparable
                // and the list mutable. The caller sees the new order.
                Collections.sort(params);
                attributes = params;
                break;
            case 5:
            case 6:
                payload = new ArrayList<>();
                attributes = params;
                break;
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
                attributes = null;
                break;
            case 6000:
                // params is ignored, and attributes starts as a new empty list.
                attributes = new ArrayList<TaggedValue>();
                break;
            case 2002:
            case 2003:
            case 7002:
            case 7020:
            case 7021:
                attributes = null;
                break;
        }
    }

    public final void clearPayload() {
        payload.clear();
    }
    public final void appendByte(byte b) {
        payload.add(b);
    }
    /**
     * Later bytes shift right by one. index must lie in 0..payloadSize(), or the list throws
     * IndexOutOfBoundsException.
     */
    public final void insertByte(int index, byte b) {
        payload.add(index, b);
    }
    public final void appendBytes(byte[] data) {
        // Appends in array order, boxing each byte into the list.
        for (byte b : data) {
            payload.add(b);
        }
    }
    public final void decrementPending() {
        --pending;
    }
}
