/*
 * Converts failures from Apollo GraphQL, Retrofit and WebserviceException into the domain's
 * exception types, with one entry point for DAO calls and another for the sign-up gateway. Both
 * entry points branch on the HTTP status code. For 403, 410 and 500 they also search the raw
 * message text for JSON code fragments. The DAO path first tries to read a RestErrorDto from a
 * WebserviceException's message and falls back to the status mapping. User-facing text comes from
 * ExceptionMessageProvider, and several results are returned as objects rather than constructed.
 */
package com.mivetix.onboarding.data.extension

import com.apollographql.apollo.exception.ApolloHttpException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.mivetix.onboarding.data.dto.RestErrorDto
import com.mivetix.onboarding.data.dto.RestMessageErrorCodeDto
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.domain.exception.AccountNotInOpeningException
import com.mivetix.onboarding.domain.exception.ApiDeprecatedException
import com.mivetix.onboarding.domain.exception.AuthenticationRequiredException
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.domain.exception.IntegrityCheckException
import com.mivetix.onboarding.domain.exception.IntegrityFailedException
import com.mivetix.onboarding.domain.exception.OtpRequiredException
import com.mivetix.onboarding.domain.exception.SignUpDisabledException
import com.mivetix.onboarding.domain.exception.SignUpUnavailableException
import com.mivetix.onboarding.domain.exception.SignupTokenInvalidException
import com.mivetix.onboarding.domain.exception.UnsupportedCountryException
import com.mivetix.onboarding.domain.exception.UnsupportedSignupException
import com.mivetix.onboarding.domain.exception.WebserviceException
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * HTTP status codes that the when branches below compare against.
 */
const val TIMEOUT_ERROR_CODE = 408
const val BAD_REQUEST_ERROR_CODE = 400
const val NOT_FOUND_ERROR_CODE = 404
const val UNAUTHORIZED_ERROR_CODE = 401
const val GONE_ERROR_CODE = 410
const val FORBIDDEN_ERROR_CODE = 403
const val INTERNAL_SERVER_ERROR_CODE = 500

/**
 * These are matched with contains against the raw message, quotes and colon included. A body
 * written as "code": "SIGNUP_DISABLED", with a space after the colon, therefore does not match.
 */
const val SIGNUP_DISABLED = "\"code\":\"SIGNUP_DISABLED\""
const val UNSUPPORTED_API_VERSION_ERROR_MESSAGE_PART = "\"code\":\"UNSUPPORTED_API_VERSION\""
const val UNSUPPORTED_SIGNUP_ERROR_MESSAGE_PART = "\"code\":\"UNSUPPORTED_SIGNUP\""
const val UNSUPPORTED_COUNTRY = "\"code\":\"UNSUPPORTED_COUNTRY\""
const val APP_INTEGRITY_FAILED = "\"code\":\"APP_INTEGRITY_FAILED\""
const val INTERNAL_ERROR = "\"code\":\"INTERNAL_ERROR\""

/**
 * A null receiver falls to the else branch, so generic gets "Unknown Exception" and the cause is
 * null. Apollo and Retrofit exceptions pass on only their own cause, while the WebserviceException
 * path passes the exception itself as the cause.
 */
fun Throwable?.catchDaoWebServiceException(exceptionMessageProvider: ExceptionMessageProvider): Throwable {
    return when (this) {
        is ApolloHttpException -> handleDaoHttpException(exceptionMessageProvider, message, code(), cause)
        is HttpException -> handleDaoHttpException(exceptionMessageProvider, message, code(), cause)
        is WebserviceException -> handleDaoWebserviceException(this, exceptionMessageProvider)
        else -> DataRuntimeException(
            message = exceptionMessageProvider.generic(this?.message ?: "Unknown Exception"),
            cause = this?.cause,
        )
    }
}

fun Throwable?.catchSignUpGatewayWebServiceException(exceptionMessageProvider: ExceptionMessageProvider): Throwable {
    // The value is -1 for types without a status. It is only read by the HTTP/WebserviceException
    // branch.
    val httpCode = when (this) {
        is HttpException -> code()
        is WebserviceException -> code
        else -> -1
    }
    // Branch order decides the result. IntegrityCheckException and SignupTokenInvalidException are
    // returned unchanged. Anything else, including a null receiver, becomes
    // SignUpUnavailableException.
    return when (this) {
        is HttpException, is WebserviceException -> handleSignUpGatewayHttpException(
            exceptionMessageProvider = exceptionMessageProvider,
            httpCode = httpCode,
            message = this?.message ?: exceptionMessageProvider.generic(null),
            cause = this?.cause,
        )

        is SocketTimeoutException -> DataRuntimeException(
            message = exceptionMessageProvider.generic(null),
            cause = cause,
        )

        is IntegrityCheckException -> IntegrityCheckException

        is SignupTokenInvalidException -> SignupTokenInvalidException

        else -> SignUpUnavailableException
    }
}

// Simple way to check if a request is HTTP 403 error
fun Throwable.isForbidden(): Boolean =
    this is ApolloHttpException && rawResponse()?.code == FORBIDDEN_ERROR_CODE

/**
 * An error code parsed from the body takes precedence over the status. If parsing yields null or
 * an unlisted code, the status mapping decides instead.
 */
private fun handleDaoWebserviceException(
    exception: WebserviceException,
    exceptionMessageProvider: ExceptionMessageProvider,
): Throwable =
    when (exception.getErrorCode()) {
        RestMessageErrorCodeDto.NOT_AUTHORIZED -> AuthenticationRequiredException
        RestMessageErrorCodeDto.ACCOUNT_NOT_IN_OPENING -> AccountNotInOpeningException
        RestMessageErrorCodeDto.INVALID_SESSION -> OtpRequiredException
        else -> null
    }
        ?: handleDaoHttpException(
            exceptionMessageProvider, exception.message, exception.code, exception
        )

/**
 * Codes not listed fall to else and keep the original message, so a 502 becomes
 * DataRuntimeException(generic(message)).
 */
private fun handleDaoHttpException(
    exceptionMessageProvider: ExceptionMessageProvider,
    message: String?,
    httpCode: Int,
    cause: Throwable?
): Throwable = when (httpCode) {
    BAD_REQUEST_ERROR_CODE -> WebserviceException(
        code = httpCode,
        message = exceptionMessageProvider.badRequest(),
        cause = cause,
    )

    // Returned as an object, so it has no message or cause.
    UNAUTHORIZED_ERROR_CODE -> AuthenticationRequiredException

    // Checks run in order, so a message containing both the UNSUPPORTED_SIGNUP and the
    // APP_INTEGRITY_FAILED fragments yields UnsupportedSignupException. A null message fails every
    // check and gets the forbidden text.
    FORBIDDEN_ERROR_CODE -> when {
        message?.contains(UNSUPPORTED_SIGNUP_ERROR_MESSAGE_PART) == true -> UnsupportedSignupException
        message?.contains(UNSUPPORTED_API_VERSION_ERROR_MESSAGE_PART) == true -> ApiDeprecatedException
        message?.contains(APP_INTEGRITY_FAILED) == true -> IntegrityFailedException
        else -> DataRuntimeException(
            message = exceptionMessageProvider.forbidden(),
            cause = cause,
        )
    }

    NOT_FOUND_ERROR_CODE -> WebserviceException(
        code = httpCode,
        message = exceptionMessageProvider.notFound(),
        cause = cause,
    )

    // On this path a 410 always means SignUpDisabledException, whatever the message says.
    GONE_ERROR_CODE -> SignUpDisabledException
    INTERNAL_SERVER_ERROR_CODE -> DataRuntimeException(
        message = exceptionMessageProvider.internalServer(),
        cause = cause,
    )

    else -> DataRuntimeException(
        message = exceptionMessageProvider.generic(message),
        cause = cause,
    )
}

/**
 * Only 403, 410 and 500 get special handling here. A 400, 401 or 404 reaches else, and the
 * original message is dropped in favour of generic(null).
 */
private fun handleSignUpGatewayHttpException(
    exceptionMessageProvider: ExceptionMessageProvider,
    message: String,
    httpCode: Int,
    cause: Throwable?
): Throwable = when (httpCode) {
    FORBIDDEN_ERROR_CODE -> {
        when {
            message.contains(UNSUPPORTED_API_VERSION_ERROR_MESSAGE_PART) -> ApiDeprecatedException
            message.contains(UNSUPPORTED_COUNTRY) -> UnsupportedCountryException
            message.contains(APP_INTEGRITY_FAILED) -> IntegrityFailedException
            else -> DataRuntimeException(
                message = exceptionMessageProvider.forbidden(),
                cause = cause,
            )
        }
    }

    // The same status splits on the body. A 410 with "code":"SIGNUP_DISABLED" gives
    // SignUpDisabledException, and any other 410 gives SignUpUnavailableException.
    GONE_ERROR_CODE -> if (message.contains(SIGNUP_DISABLED)) {
        SignUpDisabledException
    } else SignUpUnavailableException

    INTERNAL_SERVER_ERROR_CODE -> {
        // Only a 500 whose body carries the INTERNAL_ERROR code is reported as a generic data
        // error.
        if (message.contains(INTERNAL_ERROR)) {
            DataRuntimeException(
                message = exceptionMessageProvider.generic(null),
                cause = cause,
            )
        } else {
            SignUpUnavailableException
        }
    }

    else -> DataRuntimeException(
        message = exceptionMessageProvider.generic(null),
        cause = cause,
    )
}

/**
 * Returns null when the message is null, is not JSON, or has no matching code.
 */
private fun WebserviceException.getErrorCode(): RestMessageErrorCodeDto? = try {
    // A new Moshi instance with the reflective Kotlin adapter is built on every call.
    val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    // lenient() accepts JSON that is not strictly well formed before mapping it to RestErrorDto
    // and reading its code.
    message?.let {
        moshi.adapter(RestErrorDto::class.java)
            ?.lenient()
            ?.fromJson(it)
            ?.code
    }
} catch (e: JsonDataException) {
    // A payload of the wrong shape is logged as a warning and treated as "no error code".
    Timber.w(e)
    null
} catch (e: IOException) {
    // Malformed JSON, which Moshi reports as an IOException, is also logged and ignored.
    Timber.w(e)
    null
}
