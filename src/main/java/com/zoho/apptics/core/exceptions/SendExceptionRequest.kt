/*
 * Sends a batch of exceptions of one type through the manager's network layer, using either the
 * pre-fetched or the standard authenticated request path.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.network.AppticsResponse
import org.json.JSONArray

internal class SendExceptionRequest(
    private val preFetched: Boolean,
    private val manager: ExceptionManagerImpl,
    private val deviceRowId: Int,
    private val userRowId: Int,
    private val exceptionType: ExceptionManagerImpl.ExceptionType,
    private val exceptions: JSONArray,
) {
    suspend operator fun invoke(): AppticsResponse {
        // Each path receives a sender's invoke as a function reference, so the network layer
        // supplies the Retrofit instance, token, device info and optional user info.
        return if (preFetched) {
            manager.appticsNetwork.makeRequestWithAuthUsingPreFetchedValues(deviceRowId, userRowId, SendExceptionsPreFetched(exceptionType, manager, exceptions)::invoke)
        } else {
            manager.appticsNetwork.makeNetworkRequestWithAuth(deviceRowId, userRowId, SendExceptionsWithAuth(exceptionType, manager, exceptions)::invoke)
        }
    }
}
