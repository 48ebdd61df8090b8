/*
 * The reasons an exchange can't be priced as entered, thrown by
 * CurrencyExchangeFormUseCases.validateParameters.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.domain.exception

/**
 * Why an exchange cannot be priced as entered.
 */
sealed class CurrencyExchangeException : Exception() {

    /**
     * For an amount that doesn't parse or isn't above zero.
     */
    class InvalidAmountException : CurrencyExchangeException()

    class SameCurrenciesException : CurrencyExchangeException()

    class MissingSideException : CurrencyExchangeException()

    class MissingSourceCurrencyException : CurrencyExchangeException()

    class MissingTargetCurrencyException : CurrencyExchangeException()
}
