/*
 * Turns a parsed backend error into a CardExceptions value by matching its code string. Several
 * codes carry the optional translated message from details into the exception, and card activation
 * failure also checks the remaining attempt count. Any code that is not listed, including a null
 * code, becomes GenericError.
 */
@file:JvmName("ErrorMessageDtoKt")

package com.mivetix.cards.data.datasource.remote.model.error

import com.mivetix.cards.domain.exception.CardExceptions
import com.mivetix.cards.domain.exception.CardExceptions.ActivationFailed
import com.mivetix.cards.domain.exception.CardExceptions.ActivationFailedNeedToRetry
import com.mivetix.cards.domain.exception.CardExceptions.AppUpdateRequired
import com.mivetix.cards.domain.exception.CardExceptions.BuyingPowerInsufficient
import com.mivetix.cards.domain.exception.CardExceptions.CardActivationAttemptsExceeded
import com.mivetix.cards.domain.exception.CardExceptions.CardPinCodeUpdateFailed
import com.mivetix.cards.domain.exception.CardExceptions.CashInsufficient
import com.mivetix.cards.domain.exception.CardExceptions.ExecutionAttemptsExceeded
import com.mivetix.cards.domain.exception.CardExceptions.GatewayServerError
import com.mivetix.cards.domain.exception.CardExceptions.GenericError
import com.mivetix.cards.domain.exception.CardExceptions.IllegalCardStatus
import com.mivetix.cards.domain.exception.CardExceptions.LimitUpdateOnHold
import com.mivetix.cards.domain.exception.CardExceptions.OTPRequired
import com.mivetix.cards.domain.exception.CardExceptions.RequestActionFailed
import com.mivetix.cards.domain.exception.CardExceptions.TopUpOnHold

/**
 * Maps the backend error code to the matching card exception.
 */
fun ErrorMessageDto.findExceptionByCode(): CardExceptions {
    // Matching is exact and case-sensitive on the code string.
    return when (code) {
        // The smart cast on details is valid because details is a val of a data class in the same
        // module.
        ErrorMessageDto.CARD_ACTIVATION_FAILED -> if (details?.remainingNumberOfAttempts != null) {
            // The count is passed as text, for example 2 becomes "2".
            ActivationFailedNeedToRetry(
                details.remainingNumberOfAttempts.toString()
            )
        } else {
            ActivationFailed
        }

        // If details is missing or has no translatedMessage, the exception gets null.
        ErrorMessageDto.REQUESTED_ACTION_FAILED -> RequestActionFailed(details?.translatedMessage)

        // An invalid session is reported as OTPRequired rather than as a generic failure.
        ErrorMessageDto.INVALID_SESSION -> OTPRequired

        ErrorMessageDto.ILLEGAL_CARD_STATUS -> IllegalCardStatus(details?.translatedMessage)

        ErrorMessageDto.UNSUPPORTED_API_VERSION -> AppUpdateRequired

        ErrorMessageDto.CASH_INSUFFICIENT -> CashInsufficient(details?.translatedMessage)

        ErrorMessageDto.BUYING_POWER_INSUFFICIENT -> BuyingPowerInsufficient(details?.translatedMessage)

        ErrorMessageDto.EXECUTION_ATTEMPTS_EXCEEDED -> ExecutionAttemptsExceeded

        ErrorMessageDto.TOP_UP_ON_HOLD -> TopUpOnHold(details?.translatedMessage)

        ErrorMessageDto.LIMIT_UPDATE_ON_HOLD -> LimitUpdateOnHold(details?.translatedMessage)

        ErrorMessageDto.CARD_ACTIVATION_ATTEMPTS_EXCEEDED -> CardActivationAttemptsExceeded

        ErrorMessageDto.CARD_PIN_CODE_UPDATE_FAILED -> CardPinCodeUpdateFailed(details?.translatedMessage)
        // This case ignores details entirely.
        ErrorMessageDto.WEAK_PIN_CODE -> CardExceptions.WeakPinCode
        ErrorMessageDto.GATEWAY_SERVER_ERROR -> GatewayServerError(details?.translatedMessage)

        else -> GenericError
    }
}
