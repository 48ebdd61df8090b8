/*
 * Passes rate and booking requests straight to the repository, changing neither the parameters nor
 * the results, so any mapping to entities or error handling happens in the repository or below.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.domain

import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeParametersEntity
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.model.CurrencyExchangeRateEntity
import kotlinx.coroutines.flow.Flow

class CurrencyExchangeRateUseCases(
    private val currencyExchangeRateRepository: CurrencyExchangeRateRepositoryInterface
) {

    fun getRate(parameters: CurrencyExchangeParametersEntity): Flow<Result<CurrencyExchangeRateEntity>> =
        currencyExchangeRateRepository.getRate(parameters)

    /**
     * Book with the requestId of a rate emitted by getRate.
     */
    fun bookExchangeRate(requestId: Long): Flow<Result<Boolean>> =
        currencyExchangeRateRepository.bookExchangeRate(requestId)
}
