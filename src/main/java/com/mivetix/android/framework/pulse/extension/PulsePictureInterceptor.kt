/*
 * Turns Pulse picture API responses into plain image responses for Picasso. The JSON body is read
 * in full. A LOCAL provider entry is replaced by its Base64-decoded image, and any other body is
 * wrapped back unchanged. The picture client registers this after the offline cache interceptor
 * and before logging.
 */
package com.mivetix.android.framework.pulse.extension

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull

internal class PulsePictureInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var originalResponse = chain.proceed(request)

        // string() consumes the body, so each branch must attach a new one. A null body leaves the
        // response as it is. A body that is not a JSON object, or lacks a key read below, makes
        // org.json throw.
        originalResponse.body?.string()?.let {
            val obj = JSONObject(it)

            val isLocal: Boolean = obj.getString("provider") == "LOCAL"

            if (isLocal) {
                val image = obj.getString("imageBase64")
                val imageType: String = obj.getString("extension")

                // The extension field picks the type, so "png" gives image/png.
                val mediaType = "image/$imageType".toMediaTypeOrNull()
                val body = ResponseBody.create(mediaType, Base64.decode(image, Base64.DEFAULT))

                 // Only protocol, code and message carry over, so the original response's headers
                 // are dropped.
                 originalResponse = Response.Builder()
                        .body(body)
                        .request(request)
                        .protocol(originalResponse.protocol)
                        .code(originalResponse.code)
                        .message(originalResponse.message)
                        .build()
            } else {
                originalResponse = originalResponse.newBuilder()
                        .body(ResponseBody.create(originalResponse.body?.contentType(), it))
                        .build()
            }
        }

        return originalResponse
    }
}
