/*
 * Exception with no message or cause, visible only within this module.
 */
package com.mivetix.android.framework.currencyConverter.domain.exception

internal class CurrencyConverterInvalidAmountException: Exception()
