package com.zoho.apptics.crash

import java.io.ByteArrayOutputStream

/**
 * Collects a stack trace, keeping at most StackTrace.MAX_STACK_TRACE_LENGTH bytes; what comes
 * after is dropped.
 */
internal class StackTraceBuffer : ByteArrayOutputStream() {
    override fun write(b: ByteArray, off: Int, len: Int) {
        val room = StackTrace.MAX_STACK_TRACE_LENGTH - size()
        if (room > 0) super.write(b, off, minOf(room, len))
    }
}
