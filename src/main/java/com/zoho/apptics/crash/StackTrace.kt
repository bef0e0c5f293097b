package com.zoho.apptics.crash

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import org.json.JSONObject
import java.io.IOException

internal object StackTrace {
    const val MAX_STACK_TRACE_LENGTH = 100000
    /**
     * Builds a JSONObject to send exceptions to apptics
     * @param throwable The throwable
     * @param isFatal It is likely to be fatal
     * @param customProperties Any additional properties the developers need to send
     */
    @Throws(IOException::class)
    fun buildException(
        throwable: Throwable,
        isFatal: Boolean,
        customProperties: JSONObject? = null
    )
                : JSONObject {
        // A throwable without a message gets an empty issue name.
        return buildException(
            throwable.message ?: "",
            throwable.processThrowable(),
            isFatal,
            customProperties
        )
    }

    @Throws(IOException::class)
    fun Throwable.processThrowable(): String {
        val stackTraceBuffer = StackTraceBuffer()
        // The cap of ten levels also ends the loop on a cyclic cause chain.
        var depth = 1
        var current: Throwable? = this

        // Writes the throwable and at most nine of its causes.
        while (current != null && depth <= 10) {
            val causeString = StringBuilder()
            if (depth > 1) causeString.append("\nCaused by: ")
            // canonicalName is null for anonymous and local classes, leaving an empty name; a null
            // message prints as "null".
            causeString.append("${current.javaClass.canonicalName ?: ""}: ${current.message}")
            stackTraceBuffer.write(causeString.toString().toByteArray(Charsets.UTF_8))

            val iterator = current.stackTrace.iterator()
            while (iterator.hasNext()) {
                val el = iterator.next()
                val stackFrame = StringBuilder("\n\tat ")
                    .append("${el.className}.${el.methodName}")
                    .append("(${el.fileName}:${el.lineNumber})")
                stackTraceBuffer.write(stackFrame.toString().toByteArray(Charsets.UTF_8))
            }

            current = current.cause
            depth++
        }

        // Example: "java.lang.IllegalStateException: boom\n\tat a.B.run(B.kt:12)\nCaused by:
        // java.io.IOException: eof".
        return String(stackTraceBuffer.toByteArray(), Charsets.UTF_8)
    }


    /**
     * Builds a JSONObject to send exceptions to apptics
     * @param issueName The issuename of the exception
     * @param stackTrace The stack trace of the exception
     * @param isFatal It is likely to be fatal
     * @param customProperties Any additional properties the developers need to send
     */
    fun buildException(
        issueName: String,
        stackTrace: String,
        isFatal: Boolean,
        customProperties: JSONObject? = null
    ): JSONObject {
        return JSONObject().apply {
            put("issuename", issueName)
            // The trace goes under "crash" or "nonfatal" depending on isFatal.
            put(if (isFatal) "crash" else "nonfatal", stackTrace)
            put("happendat", getCurrentTime())
            // Explicit properties win over the tracker-wide ones; an empty object is sent when
            // neither is set.
            put("customproperties", customProperties ?: AppticsCrashTracker.customProperties ?: JSONObject())
            put("screenname", AppticsCrashTracker.currentActivityName)
            put("sessionstarttime", AppticsModule.sessionStartTime)
            put("ram", AppticsModule.totalRAM)
            put("rom", AppticsModule.ROM)
            put("edge", AppticsModule.edgeStatus)
            put("batteryin", AppticsModule.batteryLevelIn)
            put("orientation", AppticsModule.orientation.value)
            put("serviceprovider", AppticsModule.serviceProvider)
            put("networkbandwidth", "")
            put("networkstatus", AppticsModule.networkStatus)
        }
    }
}
