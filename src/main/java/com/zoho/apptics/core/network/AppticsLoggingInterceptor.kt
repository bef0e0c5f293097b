/*
 * Logs each outgoing request and its response for an OkHttp chain, but only when the app's log
 * state is on. The request line, headers and body are logged before the call proceeds, and the
 * response body is logged from a copy. Logging errors are swallowed, so they can't stop the call.
 * An exception from proceeding is printed and then rethrown.
 */
package com.zoho.apptics.core.network

import android.util.Log
import com.zoho.apptics.core.getShowLogState
import com.zoho.apptics.core.di.AppticsCoreGraph
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Used for logging HTTP request and responses to network
 */
@Suppress("ReadFromNullable")
internal class AppticsLoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // With logging off, the request passes through untouched.
        if (!AppticsCoreGraph.appContext.getShowLogState()) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        // The connection can be null, and then the protocol is left out of the first line.
        val connection = chain.connection()
        val requestBody = request.body
        val hasRequestBody = requestBody != null
        try {
            var requestStartMessage =
                "--> " + request.method + ' ' + request.url + if (connection != null) " " + connection.protocol() else ""
            if (hasRequestBody) {
                // contentLength can be -1 when the size is unknown, giving "(-1-byte body)".
                requestStartMessage += " (${requestBody!!.contentLength()}-byte body)"
            }
            Log.d(TAG, requestStartMessage)
            val headers: Headers = request.headers
            var i = 0
            val count: Int = headers.size
            while (i < count) {
                Log.d(TAG, headers.name(i) + " : " + headers.value(i))
                i++
            }
            if (!hasRequestBody) {
                Log.d(TAG, "---> REQUEST END " + request.method)
            } else {
                // The body is copied into a separate buffer so its text can be logged, and the
                // same request is still sent below.
                val buffer = Buffer()
                requestBody!!.writeTo(buffer)
                val contentType = requestBody.contentType()
                // The charset comes from Content-Type and falls back to UTF-8 when the type or its
                // charset is missing.
                val charset: Charset =
                    contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                Log.d(TAG, "Body: \n ${buffer.readString(charset)}")
                Log.d(TAG, "---> REQUEST END " + request.method)
            }
        } catch (ex: Exception) {
            //no-ops
        }
        // Failures are rethrown so the caller still sees the network error.
        val response: Response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        try {
            val responseBody = response.body
            val source = responseBody!!.source()
            // This loads the whole body into the source's buffer, and reading a clone at the next
            // step leaves that buffer intact for the caller.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer: Buffer = source.buffer
            var charset: Charset = StandardCharsets.UTF_8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            }
            // Only a known-empty body is skipped, so an unknown length of -1 is still logged.
            if (responseBody.contentLength() != 0L) {
                val responseString: String = buffer.clone().readString(charset)
                Log.d(TAG, responseString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    private companion object {
        private const val TAG = "Apptics Network Call"
    }
}
