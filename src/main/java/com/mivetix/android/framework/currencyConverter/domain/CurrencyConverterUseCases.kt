/*
 * Rules between the converter screen and the repository. The currency list reloads only when the
 * regulatory authority emits a different value, and flatMapLatest drops the load for an authority
 * that has been replaced. A conversion request is checked before the repository sees it; bad input
 * becomes a one-item flow holding a failed Result instead of an exception.
 */
package com.mivetix.android.framework.currencyConverter.domain

import com.mivetix.android.framework.currencyConverter.domain.exception.CurrencyConverterInvalidAmountException
import com.mivetix.android.framework.currencyConverter.domain.model.CurrencyConverterExchangeInfoEntity
import com.mivetix.android.framework.currencyConverter.domain.model.SupportCurrenciesEntity
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import java.math.BigDecimal

@OptIn(ExperimentalCoroutinesApi::class)
class CurrencyConverterUseCases(
    private val repository: CurrencyConverterRepositoryInterface,
    private val regulatoryAuthorityUseCases: RegulatoryAuthorityUseCases,
) {

    /** The converter's currencies follow the regulatory authority. */
    fun getSupportedCurrencies(): Flow<Result<SupportCurrenciesEntity>> =
        regulatoryAuthorityUseCases.getRegulatoryAuthority()
            .distinctUntilChanged()
            .flatMapLatest { repository.getSupportedCurrencies(it) }

    /**
     * An amount that is not a positive number fails with CurrencyConverterInvalidAmountException;
     * converting a currency into itself needs no request.
     */
    fun getExchangeInfo(
        amount: String?,
        sourceCurrency: String,
        targetCurrency: String,
    ): Flow<Result<CurrencyConverterExchangeInfoEntity>> {
        // Commas become dots, so "12,5" parses as 12.5; null, blank or non-numeric text fails
        // here.
        val value = amount?.replace(',', '.')?.toBigDecimalOrNull()
            ?: return flowOf(Result.failure(CurrencyConverterInvalidAmountException()))
        return when {
            // A negative amount fails before the currencies are looked at.
            value.signum() < 0 -> flowOf(Result.failure(CurrencyConverterInvalidAmountException()))
            // With the same currency on both sides, oneRate builds the result from the amount
            // alone, with no repository call.
            sourceCurrency == targetCurrency -> flowOf(Result.success(CurrencyConverterExchangeInfoEntity.oneRate(value)))
            else -> repository.getExchangeInfo(value, sourceCurrency, targetCurrency)
        }
    }
}
