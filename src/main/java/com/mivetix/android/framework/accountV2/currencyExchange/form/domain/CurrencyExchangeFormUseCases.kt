/*
 * Domain rules of the currency exchange form. The account list is passed through from the
 * repository, and validateParameters turns raw form input into CurrencyExchangeParametersEntity or
 * a CurrencyExchangeException. The checks run inside a flow builder, so nothing is checked until
 * the flow is collected.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.form.domain

import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.exception.CurrencyExchangeException
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyAccountEntity
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeParametersEntity
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeSideEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CurrencyExchangeFormUseCases(
    private val currencyExchangeFormRepository: CurrencyExchangeFormRepositoryInterface
) {

    /**
     * Passed through unchanged.
     */
    fun getAccountCurrencies(): Flow<List<CurrencyAccountEntity>> = currencyExchangeFormRepository.getAccountCurrencies()

    /**
     * Emits the parameters when an exchange can be priced with them: a side, two different
     * currencies and an amount above zero.
     */
    fun validateParameters(
        amount: String,
        side: CurrencyExchangeSideEntity?,
        sourceCurrency: String?,
        targetCurrency: String?,
    ): Flow<CurrencyExchangeParametersEntity> = flow {
        // The checks run in a fixed order (side, source, target, equality, amount), so only the
        // first failure is reported, and a missing side hides a bad amount.
        val validSide = side ?: throw CurrencyExchangeException.MissingSideException()
        // Null, empty or whitespace-only text counts as missing.
        val source = sourceCurrency?.takeIf { it.isNotBlank() }
            ?: throw CurrencyExchangeException.MissingSourceCurrencyException()
        val target = targetCurrency?.takeIf { it.isNotBlank() }
            ?: throw CurrencyExchangeException.MissingTargetCurrencyException()
        // The comparison is exact, so "chf" and "CHF" count as different.
        if (source == target) throw CurrencyExchangeException.SameCurrenciesException()
        // Parsed as a BigDecimal, so "1E3" is accepted as 1000, while "1,5" and "" give null.
        val value = amount.toBigDecimalOrNull()
        // null, zero and negative values are rejected alike; for example "0" and "-2" both throw
        // InvalidAmountException.
        if (value == null || value.signum() <= 0) throw CurrencyExchangeException.InvalidAmountException()
        emit(CurrencyExchangeParametersEntity(value, validSide, source, target))
    }
}
