/*
 * Domain contract the rate use cases call: it works in domain entities rather than DTOs, and both
 * calls report their outcome inside Result.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.domain

import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeParametersEntity
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.model.CurrencyExchangeRateEntity
import kotlinx.coroutines.flow.Flow

interface CurrencyExchangeRateRepositoryInterface {

    fun getRate(parameters: CurrencyExchangeParametersEntity): Flow<Result<CurrencyExchangeRateEntity>>

    /**
     * Expects the requestId of a rate entity returned by getRate.
     */
    fun bookExchangeRate(requestId: Long): Flow<Result<Boolean>>
}
