package com.mivetix.onboarding.data.net

import com.mivetix.onboarding.data.extension.FORBIDDEN_ERROR_CODE
import com.mivetix.onboarding.data.extension.UNAUTHORIZED_ERROR_CODE
import com.mivetix.onboarding.data.extension.catchSignUpGatewayWebServiceException
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.data.provider.NetworkProvider
import com.mivetix.onboarding.domain.exception.IntegrityCheckException
import com.mivetix.onboarding.domain.exception.NotConnectedException
import com.mivetix.onboarding.domain.exception.SignupTokenInvalidException
import com.mivetix.onboarding.domain.exception.WebserviceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Runs the REST calls of the sign-up gateway. The sign-up token and sign-up id the gateway sends
 * back in headers are kept in the [sessionManager]; errors are mapped to onboarding exceptions.
 *
 * @param networkProvider used to check the data connection before each request; null skips the check.
 */
class SignUpHttpServiceManager(
    private val networkProvider: NetworkProvider? = null,
    internal val exceptionMessageProvider: ExceptionMessageProvider,
    private val sessionManager: SessionManager,
) {

    /**
     * The cast is unchecked. A missing body becomes Unit, which only fits when DTO is Unit.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <DTO> restCall(call: suspend () -> Response<DTO>): DTO {
        checkConnection()
        return withContext(Dispatchers.IO) {
            try {
                val response = call()
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.source()?.readUtf8().orEmpty()
                    throw when {
                        response.code() == UNAUTHORIZED_ERROR_CODE -> {
                            // The gateway no longer accepts the stored sign-up token.
                            sessionManager.clearSignupToken()
                            SignupTokenInvalidException
                        }

                        response.code() == FORBIDDEN_ERROR_CODE && errorBody.contains(INTEGRITY_CHECK_REQUIRED) ->
                            IntegrityCheckException

                        else -> WebserviceException(response.code(), errorBody)
                    }
                }
                response.headers()[StandardInterceptor.HEADER_SIGNUP_TOKEN]
                    ?.takeIf { it.isNotBlank() }
                    ?.let { sessionManager.setSignupToken(it) }
                response.headers()[HEADER_SIGNUP_ID]
                    ?.takeIf { it.isNotBlank() }
                    ?.let { sessionManager.setSignUpId(it) }

                (response.body() ?: Unit) as DTO
            } catch (e: Throwable) {
                throw e.catchSignUpGatewayWebServiceException(exceptionMessageProvider)
            }
        }
    }

    private fun checkConnection() {
        if (networkProvider != null && networkProvider.isConnected().not()) {
            throw NotConnectedException
        }
    }

    companion object {
        const val HEADER_SIGNUP_ID = "X-Signup-Id"

        /**
         * Code in a 403 body telling that the request needs a fresh integrity token.
         */
        const val INTEGRITY_CHECK_REQUIRED = "\"code\":\"APP_INTEGRITY_CHECK_REQUIRED\""
    }
}
