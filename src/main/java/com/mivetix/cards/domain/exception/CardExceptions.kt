/*
 * Defines a closed set of card-domain failures as Throwable subclasses, so they can be thrown and
 * matched exhaustively in a when. Cases with no detail are singleton data objects with a null
 * message. Cases that carry a nullable message are plain classes that pass it on to Throwable.
 */
package com.mivetix.cards.domain.exception

/**
 * Extends Throwable directly rather than Exception, and the message defaults to null.
 */
sealed class CardExceptions(message: String? = null) : Throwable(message) {
    data object NoValidPinCode : CardExceptions()
    data object ActivationFailed : CardExceptions()
    class ActivationFailedNeedToRetry(message: String?) : CardExceptions(message)
    data object CardActivationAttemptsExceeded : CardExceptions()
    class CashInsufficient(message: String?) : CardExceptions(message)
    data object ExecutionAttemptsExceeded : CardExceptions()
    data object AppUpdateRequired : CardExceptions()
    class CardPinCodeUpdateFailed(message: String?) : CardExceptions(message)
    class BuyingPowerInsufficient(message: String?) : CardExceptions(message)
    class LimitUpdateOnHold(message: String?) : CardExceptions(message)
    class TopUpOnHold(message: String?) : CardExceptions(message)
    class RequestActionFailed(message: String?) : CardExceptions(message)
    class IllegalCardStatus(message: String?) : CardExceptions(message)
    data object NoActiveGoogleWallet : CardExceptions()
    data object WeakPinCode : CardExceptions()
    data object GenericError : CardExceptions()
    class GatewayServerError(message: String?) : CardExceptions(message)
    data object OTPRequired : CardExceptions()
}
