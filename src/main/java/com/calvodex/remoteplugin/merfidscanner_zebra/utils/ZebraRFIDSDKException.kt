/*
 * Wraps Zebra RFID SDK failures in one exception carrying an optional result code, a message,
 * vendor text, a timestamp and a drawable to show. The companion factories map each SDK exception
 * kind onto it: operation failures keep their result code and use the disconnect image, while
 * invalid usage leaves the code null.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

import com.calvodex.remoteplugin.merfidscanner_zebra.R
import com.zebra.rfid.api3.InvalidUsageException
import com.zebra.rfid.api3.OperationFailureException
import com.zebra.rfid.api3.RFIDResults

/**
 * errorMessage is also passed up as the Exception message, and imageRes falls back to the generic
 * error drawable.
 */
class ZebraRFIDSDKException(
    val rfidResults: RFIDResults?,
    val errorMessage: String,
    val vendorMessage: String = "",
    val timeStamp: String = "",
    val imageRes: Int = R.drawable.ic_something_went_wrong,
    cause: Throwable? = null
) : Exception(errorMessage, cause) {

    companion object {
        fun invalidUsageException(e: InvalidUsageException) = ZebraRFIDSDKException(
            rfidResults = null,
            errorMessage = e.getInfo(),
            vendorMessage = e.vendorMessage ?: "",
            timeStamp = e.timeStamp,
        )

        fun operationFailureException(e: OperationFailureException) = ZebraRFIDSDKException(
            rfidResults = e.getResults(),
            errorMessage = e.results.toString(),
            vendorMessage = e.vendorMessage ?: "",
            timeStamp = e.timeStamp,
            imageRes = R.drawable.ic_rfid_disconnect
        )
    }

}
