/*
 * Defines a closed set of debit-card analytics events, grouped into card activation, PIN change
 * and card checkout flows. Each event takes a card name from its caller and has a default event
 * name, and the base class builds a prefixed display name from that event name. Because every
 * level is sealed, a `when` over these types can be checked for exhaustiveness.
 */
package com.mivetix.cards.presentation.analytics

sealed class AnalyticsEvent {

    companion object {
        private const val CARD_PREFIX = "[DebitCards]"
        private const val SEPARATOR = "-"
    }

    /**
     * Has no default in any subclass, so every event must be created with a card name.
     */
    abstract val cardName: String
    /**
     * Each subclass sets a default through a constructor parameter, so a caller can pass a
     * different name.
     */
    abstract val eventName: String
    /**
     * Built on every read, for example "Enter PIN" becomes "[DebitCards] - Enter PIN". The card
     * name is not included.
     */
    val formattedName: String get() = "$CARD_PREFIX $SEPARATOR $eventName"

    sealed class CardActivation : AnalyticsEvent() {
        data class CardActivationStart(
            override val cardName: String,
            override val eventName: String = "Card activation start",
        ) : CardActivation()

        data class CardActivationData(
            override val cardName: String,
            override val eventName: String = "Card activation data",
        ) : CardActivation()

        data class SuccessScreen(
            override val cardName: String,
            override val eventName: String = "Success screen",
        ) : CardActivation()
    }

    sealed class ChangePinCode : AnalyticsEvent() {
        data class ChangePinCodeStart(
            override val cardName: String,
            override val eventName: String = "Change pin code",
        ) : ChangePinCode()

        data class SelectNewPinCode(
            override val cardName: String,
            override val eventName: String = "Select new pin code",
        ) : ChangePinCode()

        data class ConfirmNewPinCode(
            override val cardName: String,
            override val eventName: String = "Confirm new pin code",
        ) : ChangePinCode()

        /**
         * Unlike the other two SuccessScreen events, the default here is "Almost there".
         */
        data class SuccessScreen(
            override val cardName: String,
            override val eventName: String = "Almost there",
        ) : ChangePinCode()
    }

    sealed class CardCheckout : AnalyticsEvent() {
        data class LinkedPortfolio(
            override val cardName: String,
            override val eventName: String = "Select Linked Portfolio",
        ) : CardCheckout()

        data class ConfirmAddress(
            override val cardName: String,
            override val eventName: String = "Confirm address",
        ) : CardCheckout()

        data class EnterPinCode(
            override val cardName: String,
            override val eventName: String = "Enter PIN",
        ) : CardCheckout()

        /**
         * Its default matches CardActivation.SuccessScreen, so both produce the same
         * formattedName, and only their types differ.
         */
        data class SuccessScreen(
            override val cardName: String,
            override val eventName: String = "Success screen",
        ) : CardCheckout()
    }
}
