/*
 * Data-source contract for the exchange: both calls return flows of Result, and booking reduces
 * the bank's answer to a Boolean.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.data.dataSource

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyExchangeParametersDto
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.model.CurrencyExchangeRateDto
import kotlinx.coroutines.flow.Flow

internal interface CurrencyExchangeRateDataSource {

    fun getExchangeRate(parameters: CurrencyExchangeParametersDto): Flow<Result<CurrencyExchangeRateDto>>

    /**
     * The requestId comes from a CurrencyExchangeRateDto returned by getExchangeRate.
     */
    fun bookExchangeRate(requestId: Long): Flow<Result<Boolean>>
}
