/*
 * Holds the outcome of an API call as a success flag, a status code and a data object. The
 * constructor parses the server's JSON text, reading "result" and, on failure, "error_code". The
 * companion factories build fixed outcomes by calling the constructor with no text and then
 * overwriting the flag and code. All three fields are mutable vars.
 */
package com.zoho.apptics.core.network

import org.json.JSONObject

class AppticsResponse {
    
    /**
     * NONE is only the field default; every branch of the constructor replaces it, so no
     * constructed instance keeps NONE.
     */
    enum class StatusCodes {
        NONE,
        SUCCESS,
        UNKNOWN_HOST,
        UNKNOWN_FAILURE,
        URL_THROTTLING_ERROR,
        SESSION_TOKEN_EXPIRED,
        REFRESH_TOKEN_EXPIRED,
        INVALID_UUID,
        INVALID_DATA
    }
    
    var isSuccess = false
    var statusCode = StatusCodes.NONE
    /**
     * Filled only on a "success" result; every other outcome keeps an empty object.
     */
    var dataJson: JSONObject = JSONObject()
    
    companion object {
        fun apiFailureResponse(): AppticsResponse {
            val response = AppticsResponse()
            response.isSuccess = false
            response.statusCode = StatusCodes.UNKNOWN_FAILURE
            return response
        }

        fun dummySuccessResponse(): AppticsResponse {
            val response = AppticsResponse()
            response.isSuccess = true
            response.statusCode = StatusCodes.SUCCESS
            return response
        }
        
        fun unknownHostResponse(): AppticsResponse {
            val response = AppticsResponse()
            response.isSuccess = false
            response.statusCode = StatusCodes.UNKNOWN_HOST
            return response
        }
    }
    
    /**
     * Example: {"result":"failure","error_code":"INVALID_TOKEN"} gives isSuccess false and
     * REFRESH_TOKEN_EXPIRED. Text that is not a JSON object makes JSONObject throw, which the
     * catch turns into UNKNOWN_FAILURE, as does a null argument or an unexpected result value.
     */
    constructor(rawResponse: String? = null) {
        try {
            if (rawResponse != null) {
                val obj = JSONObject(rawResponse)
                when (obj.optString("result")) {
                    "success" -> {
                        this.isSuccess = true
                        this.statusCode = StatusCodes.SUCCESS
                        // A missing or non-object "data" field yields an empty object, so dataJson
                        // is never null.
                        dataJson = obj.optJSONObject("data") ?: JSONObject()
                    }
                    "failure" -> {
                        this.isSuccess = false
                        this.statusCode = when (obj.optString("error_code")) {
                            "URL_ROLLING_THROTTLES_LIMIT_EXCEEDED" -> StatusCodes.URL_THROTTLING_ERROR
                            "SESSION_TOKEN_EXPIRED" -> StatusCodes.SESSION_TOKEN_EXPIRED
                            "INVALID_TOKEN" -> StatusCodes.REFRESH_TOKEN_EXPIRED
                            "INVALID_UUID" -> StatusCodes.INVALID_UUID
                            "INVALID_DATA" -> StatusCodes.INVALID_DATA
                            else -> StatusCodes.UNKNOWN_FAILURE
                        }
                    }
                    else -> {
                        this.isSuccess = false
                        this.statusCode = StatusCodes.UNKNOWN_FAILURE
                    }
                }
            } else {
                this.isSuccess = false
                this.statusCode = StatusCodes.UNKNOWN_FAILURE
            }
        } catch (e: Exception) {
            this.isSuccess = false
            this.statusCode = StatusCodes.UNKNOWN_FAILURE
        }
    }
}
