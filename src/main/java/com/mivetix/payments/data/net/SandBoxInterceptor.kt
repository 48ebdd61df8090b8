/*
 * Adds a fixed set of query parameters and headers to every outgoing OkHttp request, then passes
 * it on. intercept first builds the extended URL, then copies the request onto that URL while
 * adding language, module version, device id and Basic authorization headers. The mutable
 * properties are read on each call, so values set before a request is sent apply to it.
 */
package com.mivetix.payments.data.net

import java.util.Locale
import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class SandBoxInterceptor : Interceptor {

    /**
     * The m2h query parameter takes only the text after the first '=', while the URL_PARAM header
     * sends the whole string.
     */
    private val fakeM2h = "&m2h=1234"
    private val mid = "3"
    private val version = "2"
    private val mobile = "android"

    /**
     * Read on every intercept call and trimmed before encoding, this becomes the user part of the
     * Basic credentials.
     */
    var username: String = ""
    var moduleVersion: String = ""

    companion object {
        const val HEADER_LANGUAGE = "Accept-Language"
        private const val HEADER_AUTHORIZATION = "Authorization"
        private const val HEADER_M2H = "URL_PARAM"
        private const val HEADER_MID = "x-device-id"
        private const val HEADER_PAYMENT_MODULE_VERSION = "Payment-Module-Version"
        private const val QUERY_PARAM_M2H = "m2h"
        private const val QUERY_PARAM_MID = "mid"
        private const val QUERY_PARAM_VERSION = "version"
        private const val QUERY_PARAM_MOBILE = "mobile"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newUrl = prepareQueryParams(request)
        val newRequest = prepareHeaders(request, newUrl)
        return chain.proceed(newRequest)
    }

    /**
     * addQueryParameter appends, so a URL that already has m2h, mid, version or mobile ends up
     * with both values.
     */
    private fun prepareQueryParams(request: Request): HttpUrl =
        request.url.newBuilder()
            .addQueryParameter(QUERY_PARAM_M2H, fakeM2h.substringAfter("="))
            .addQueryParameter(QUERY_PARAM_MID, mid)
            .addQueryParameter(QUERY_PARAM_VERSION, version)
            .addQueryParameter(QUERY_PARAM_MOBILE, mobile)
            .build()

    private fun prepareHeaders(request: Request, newUrl: HttpUrl): Request {
        return request.newBuilder()
            .url(newUrl)
            .addHeader(HEADER_LANGUAGE, Locale.getDefault().language)
            .addHeader(HEADER_PAYMENT_MODULE_VERSION, moduleVersion)
            .addHeader(HEADER_M2H, fakeM2h)
            .addHeader(HEADER_MID, mid)
            .addHeader(
                HEADER_AUTHORIZATION,
                generateBasicAuthHeader(
                    username
                )
            )
            .build()
    }

    /**
     * Trimming keeps leading and trailing whitespace out of the Base64 credential that OkHttp
     * builds.
     */
    private fun generateBasicAuthHeader(username: String): String {
        return Credentials.basic(username = username.trim(), password = "")
    }
}
