/*
 * Static helpers for reading fields out of LLRP bit lists, and for finishing strings built in a
 * StringBuilder into a string result or an info log line.
 */
package app.scanner;

import android.util.Log;

import org.llrp.ltk.types.LLRPBitList;
import org.llrp.ltk.types.UnsignedInteger;
import org.llrp.ltk.types.UnsignedShort;

public final class LlrpUtil {
    /**
     * Takes a window of UnsignedInteger.length() bits starting at offset, ready to be decoded as
     * one unsigned integer.
     */
    public static LLRPBitList bitsFromOffset(LLRPBitList bitList, Integer offset) {
        return bitList.subList(offset, UnsignedInteger.length());
    }

    /** Whether the Custom parameter whose header starts at offset carries one of the subtypes. */
    public static boolean isCustomSubtype(LLRPBitList bitList, int offset, int... subtypes) {
        // The subtype is read from the bits that begin 64 bits past the header start.
        int subtype = new UnsignedInteger(bitsFromOffset(bitList, offset + 64)).intValue();
        // A linear match against the varargs list; when no subtypes are given, the result is
        // false.
        for (int s : subtypes) {
            if (s == subtype) return true;
        }
        return false;
    }

    public static String appendAndReplaceFirst(StringBuilder builder, UnsignedShort value, String regex, String replacement) {
        // The appended value stays in the caller's builder. Only the first regex match in the
        // resulting string is replaced.
        return builder.append(value).toString().replaceFirst(regex, replacement);
    }

    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        // The caller's builder keeps the appended value after the message is logged at info level.
        String message = builder.append(value).toString();
        Log.i(tag, message);
    }

}
