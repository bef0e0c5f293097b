/*
 * Lowercases a word with the given locale, adds a delimiter, then copies all of tempString onto
 * commandString.
 */
package app.rfid.parse;

import java.util.Locale;

public final class LowerCaseAppender {

    public static void appendLowerCase(
            final String sourceString,
            final Locale locale,
            final StringBuilder tempString,
            final String delimiter,
            final StringBuilder commandString)
    {
        tempString.append(sourceString.toLowerCase(locale));
        tempString.append(delimiter);
        // tempString is not cleared, so earlier contents are copied again: with tempString "a,"
        // and word "B", commandString gets "a,b,".
        commandString.append(tempString.toString());
    }
}
