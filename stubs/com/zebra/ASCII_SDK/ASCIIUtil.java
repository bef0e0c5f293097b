package com.zebra.ASCII_SDK;

/**
 * Stand-in (stubs/) for the vendor's ASCII protocol helpers. A command line is split on '.' into
 * nodes such as "profile 2"; a node is named by its first word, and its value is the rest.
 */
public final class ASCIIUtil {
    private ASCIIUtil() {
    }

    /** The value of the node, "" when it has none, null when it is absent. */
    public static String GetNodeValue(String[] blocks, String node) {
        for (String block : blocks) {
            String b = block.trim();
            int space = b.indexOf(' ');
            String name = space < 0 ? b : b.substring(0, space);
            if (name.equalsIgnoreCase(node)) {
                return space < 0 ? "" : b.substring(space + 1).trim();
            }
        }
        return null;
    }

    public static boolean IsNodePresent(String[] blocks, String node) {
        return GetNodeValue(blocks, node) != null;
    }

    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** value read as the named type ("int", "long", "short", "bool"/"boolean"), else the text. */
    public static Object ParseValueTypeFromString(String value, String type, String unused) {
        String v = value.trim();
        switch (type) {
            case "int":
                return Integer.parseInt(v);
            case "long":
                return Long.parseLong(v);
            case "short":
                return Short.parseShort(v);
            case "bool":
            case "boolean":
                return v.equals("1") || v.equalsIgnoreCase("true");
            default:
                return v;
        }
    }
}
