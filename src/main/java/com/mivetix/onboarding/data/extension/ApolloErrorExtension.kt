package com.mivetix.onboarding.data.extension

import com.apollographql.apollo.api.Error
import com.mivetix.onboarding.data.dto.RestMessageErrorCodeDto
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider
import com.mivetix.onboarding.domain.exception.AccountNotInOpeningException
import com.mivetix.onboarding.domain.exception.AuthenticationRequiredException
import com.mivetix.onboarding.domain.exception.DataRuntimeException
import com.mivetix.onboarding.domain.exception.OtpRequiredException

/**
 * Turns the GraphQL errors of a response into the exception to throw: the first error's code
 * (in "extensions"."code" or "code") picks a known exception, any other error becomes a
 * DataRuntimeException with its message. An empty list gives null.
 */
fun List<Error>.toOnboardingException(exceptionMessageProvider: ExceptionMessageProvider): Throwable? {
    val error = firstOrNull() ?: return null
    val extensions = error.customAttributes[EXTENSIONS] as? Map<*, *>
    val code = (extensions?.get(CODE) ?: error.customAttributes[CODE])?.toString()
    return when (code) {
        RestMessageErrorCodeDto.NOT_AUTHORIZED.name -> AuthenticationRequiredException
        RestMessageErrorCodeDto.ACCOUNT_NOT_IN_OPENING.name -> AccountNotInOpeningException
        RestMessageErrorCodeDto.INVALID_SESSION.name -> OtpRequiredException
        else -> DataRuntimeException(message = exceptionMessageProvider.generic(error.message))
    }
}

private const val EXTENSIONS = "extensions"
private const val CODE = "code"
