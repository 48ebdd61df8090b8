/*
 * Maps throwables from onboarding into ErrorItem values with a localized or derived message, or
 * into null for a set of exceptions that yield no item. The main getError picks a variant by
 * exception type and falls back to a Retry or Default item built from the best available message.
 * It logs every non-null exception, even when no item results. The two overloads build a Default
 * item straight from a string resource or a plain string, without logging.
 */
package com.mivetix.onboarding.presentation.ui.view.error

import android.content.Context
import com.mivetix.onboarding.domain.exception.AccountNotInOpeningException
import com.mivetix.onboarding.domain.exception.ApiDeprecatedException
import com.mivetix.onboarding.domain.exception.AuthenticationRequiredException
import com.mivetix.onboarding.domain.exception.IntegrityFailedException
import com.mivetix.onboarding.domain.exception.NotConnectedException
import com.mivetix.onboarding.domain.exception.NotImplementedException
import com.mivetix.onboarding.domain.exception.OnboardingException
import com.mivetix.onboarding.domain.exception.OtpRequiredException
import com.mivetix.onboarding.domain.exception.SignUpUnavailableException
import com.mivetix.onboarding.domain.exception.SignupTokenInvalidException
import com.mivetix.onboarding.domain.exception.UnsupportedCountryException
import com.mivetix.onboarding.domain.exception.UnsupportedSignupException
import com.mivetix.onboarding.domain.usecase.base.Logger
import com.mivetix.onboarding.presentation.R

class ErrorItemFactory(
    private val context: Context,
    private val logger: Logger
) {

    /**
     * Returns null only when exception is null. isRetrySupported and isClosable affect only the
     * fallback branch, since the typed cases build items without them.
     */
    fun getError(
        exception: Throwable?,
        isRetrySupported: Boolean = false,
        isClosable: Boolean = true
    ): ErrorItem? {
        return exception?.let {
            when (exception) {
                is NotImplementedException -> ErrorItem.Default(
                    context.getString(R.string.onboarding_error_not_implemented)
                )
                is NotConnectedException -> ErrorItem.Disconnected(
                    context.getString(R.string.onboarding_error_no_connection)
                )
                is OtpRequiredException -> ErrorItem.OtpRequired(
                    context.getString(R.string.onboarding_error_missing_otp)
                )
                is AccountNotInOpeningException -> ErrorItem.Default(
                    context.getString(R.string.onboarding_error_account_not_in_opening)
                )
                is AuthenticationRequiredException -> ErrorItem.Unauthorized(
                    context.getString(R.string.onboarding_error_unauthorized)
                )
                // These exceptions are handled elsewhere and produce no error item
                is ApiDeprecatedException,
                is UnsupportedSignupException,
                is UnsupportedCountryException,
                is SignUpUnavailableException,
                is IntegrityFailedException,
                is SignupTokenInvalidException -> { null }
                else -> {
                    val domainException = exception as? OnboardingException

                    // Prefer a non-empty domain message, then a non-empty cause message, then the raw message
                    val message = domainException
                        ?.let {
                            // For an OnboardingException with an empty message and a cause message
                            // "timeout", the result is "timeout". Any other exception uses its own
                            // message, or an empty string when that is null.
                            it.message?.takeIf { message -> message.isNotEmpty() }
                                ?: it.cause?.message?.takeIf { message -> message.isNotEmpty() }
                        }
                        ?: exception.message ?: ""

                    if (isRetrySupported) {
                        ErrorItem.Retry(message, isClosable)
                    } else {
                        ErrorItem.Default(message, isClosable)
                    }
                }
            }.also {
                // Runs through also on the when result, so the exception is logged even when the
                // mapped item is null.
                logger.logError { exception }
            }
        }
    }

    /**
     * Resolves the resource and delegates to the string overload, so the result is always a
     * closable Default item.
     */
    fun getError(messageStringRes: Int): ErrorItem = getError(context.getString(messageStringRes))

    fun getError(message: String): ErrorItem = ErrorItem.Default(message)
}
