package com.mivetix.onboarding.data.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the onboarding session id (set once the OTP is verified) with each request that needs a
 * session.
 */
class SessionInterceptor(private val sessionManager: SessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val sessionId = sessionManager.getSessionId()
        return chain.proceed(
            if (sessionId.isBlank()) request
            else request.newBuilder().header(HEADER_SESSION_ID, sessionId).build()
        )
    }

    companion object {
        const val HEADER_SESSION_ID = "X-Session-Id"
    }
}
