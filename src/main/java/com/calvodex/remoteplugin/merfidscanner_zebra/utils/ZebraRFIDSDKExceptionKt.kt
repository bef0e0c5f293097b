/*
 * Converts any caught Exception into a ZebraRFIDSDKException, under a fixed JVM class name for
 * Java callers.
 */
@file:JvmName("ZebraRFIDSDKExceptionKt")

package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import com.zebra.rfid.api3.InvalidUsageException
import com.zebra.rfid.api3.OperationFailureException

fun Exception.constructZebraHandlerException(): ZebraRFIDSDKException {
    return when (this) {
        is InvalidUsageException -> {
            ZebraRFIDSDKException.invalidUsageException(this)
        }
        is OperationFailureException -> {
            ZebraRFIDSDKException.operationFailureException(this)
        }
        else -> {
            // Any other exception keeps only its message, or empty text if that is null, with no
            // result code, the default image and no cause attached.
            ZebraRFIDSDKException(
                rfidResults = null,
                errorMessage = this.message.orEmpty(),
            )
        }
    }
}
