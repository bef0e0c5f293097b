package app.rfid.parse

import java.util.Locale
import kotlin.jvm.internal.Intrinsics

/**
 * Checks [sequence] and [function] for null, reporting the given names, and returns the iterator of [sequence].
 */
fun checkedIterator(
    sequence: Sequence<*>?,
    sequenceName: String,
    function: Function1<*, *>?,
    functionName: String
): Iterator<*> {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    // The !! cannot throw: the check above already rejected a null sequence.
    return sequence!!.iterator()
}

/**
 * Appends [text] in lower case (by the rules of [locale]) to [builder], then appends the content of [builder] to [target].
 */
fun appendLowercase(text: String, locale: Locale, builder: StringBuilder, target: StringBuilder) {
    builder.append(text.lowercase(locale))
    // The whole builder is appended, so earlier contents repeat: builder "x" with text "Y" adds
    // "xy".
    target.append(builder.toString())
}
