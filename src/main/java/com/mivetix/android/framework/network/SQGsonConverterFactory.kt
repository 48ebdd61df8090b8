package com.mivetix.android.framework.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.helper.NetworkRequestHelper
import java.io.IOException
import java.io.StringReader
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Gson converter for the backend's answers. A backend sends an HTML page instead of data when the
 * login is missing or the service is down: such a body is reported to the framework callbacks
 * and fails the call with an IOException. An HTML tail after the JSON is dropped, and an empty body
 * gives null.
 */
class SQGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val text = it.string()
                val messageType = NetworkRequestHelper.getInstance().detectHTMLContent(text)
                if (messageType != Mivetix.Callbacks.HTMLMessageType.NO_HTML) {
                    Mivetix.getInstance().callbacks?.onHtmlMessageDetected(messageType)
                    throw IOException("HTML page received instead of data ($messageType)")
                }
                val json = text.substringBefore(HTML_DOCUMENT_MARKER)
                // An empty body is no value; the reader follows the leniency set on gson.
                if (json.isBlank()) null else adapter.read(gson.newJsonReader(StringReader(json)))
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        @Suppress("UNCHECKED_CAST")
        return Converter<Any?, RequestBody> { value ->
            (adapter as com.google.gson.TypeAdapter<Any?>).toJson(value).toRequestBody(JSON_MEDIA_TYPE)
        }
    }

    companion object {
        private const val HTML_DOCUMENT_MARKER = "<!DOCTYPE"
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()

        @JvmStatic
        fun create(gson: Gson): SQGsonConverterFactory = SQGsonConverterFactory(gson)
    }
}
