package app.lanterix

import android.graphics.Canvas
import java.util.TreeMap
import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics

object LanteRix {
    /**
     * Checks [sequence] and [function] for null, reporting the given names, and returns the length of [sequence].
     */
    @JvmStatic
    fun checkedLength(
        sequence: CharSequence?,
        sequenceName: String,
        function: Function1<*, *>?,
        functionName: String
    ): Int {
        Intrinsics.checkNotNullParameter(sequence, sequenceName)
        Intrinsics.checkNotNullParameter(function, functionName)
        // The !! cannot throw here; the check above rejects null first.
        return sequence!!.length
    }

    @JvmStatic
    fun getByKey(key: Int, map: TreeMap<Int, *>): Any? = map[key]

    // Restores the canvas inside the finally block of an inlined call.
    @JvmStatic
    fun restoreToCount(finallyStartDepth: Int, canvas: Canvas, saveCount: Int, finallyEndDepth: Int) {
        InlineMarker.finallyStart(finallyStartDepth)
        // saveCount must be at least 1, or the canvas throws.
        canvas.restoreToCount(saveCount)
        InlineMarker.finallyEnd(finallyEndDepth)
    }
}
