/*
 * Adds the common headers to each request of the OkHttp client it is installed in. Every value is
 * read from SharedPrefDataSource at call time, so a value stored later is used on the next
 * request. The InterceptorTypeDto given at construction picks the extra headers: credentials for
 * DAO, the sign-up and integrity tokens for SIGNUP. SignUpIntegrityRetrofit builds it with SIGNUP,
 * next to a SessionInterceptor.
 */
package com.mivetix.onboarding.data.net

import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.InterceptorTypeDto
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every onboarding request carries: device id and type and the language. DAO
 * requests also carry the user's credentials; sign-up requests carry the sign-up token and the
 * integrity token once they are known.
 */
class StandardInterceptor(
    private val sharedPrefDataSource: SharedPrefDataSource,
    private val type: InterceptorTypeDto,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any value of the same name already on the request, so these values take
        // precedence over ones set by the caller.
        val builder = chain.request().newBuilder()
            .header(HEADER_ACCEPT_LANGUAGE, Locale.getDefault().language)
            .header(HEADER_DEVICE_TYPE, sharedPrefDataSource.getDeviceType().name)

        // A blank device id leaves the header out instead of sending an empty value.
        sharedPrefDataSource.getDeviceId().takeIf { it.isNotBlank() }
            ?.let { builder.header(HEADER_DEVICE_ID, it) }

        when (type) {
            // Sent trimmed of surrounding whitespace. With no credentials stored, no Authorization
            // header is added.
            InterceptorTypeDto.DAO -> sharedPrefDataSource.getCredentials()
                ?.let { builder.header(HEADER_AUTHORIZATION, it.authorization.trim()) }

            InterceptorTypeDto.SIGNUP -> {
                // Each token is checked on its own, so a request may carry the sign-up token
                // without the integrity token, or the other way round.
                sharedPrefDataSource.getSignupToken().takeIf { it.isNotBlank() }
                    ?.let { builder.header(HEADER_SIGNUP_TOKEN, it) }
                sharedPrefDataSource.getIntegrityToken().takeIf { it.isNotBlank() }
                    ?.let { builder.header(HEADER_INTEGRITY_TOKEN, it) }
            }
        }
        return chain.proceed(builder.build())
    }

    companion object {
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_DEVICE_ID = "X-Device-Id"
        const val HEADER_DEVICE_TYPE = "X-Device-Type"
        const val HEADER_SIGNUP_TOKEN = "X-Signup-Token"
        const val HEADER_INTEGRITY_TOKEN = "X-Integrity-Token"
    }
}
