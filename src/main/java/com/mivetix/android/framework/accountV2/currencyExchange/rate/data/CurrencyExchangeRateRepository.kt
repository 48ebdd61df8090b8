/*
 * Data-layer repository for exchange rates. getRate turns validated exchange parameters into the
 * request DTO, asks the data source for a rate and maps a successful response to
 * CurrencyExchangeRateEntity. bookExchangeRate books a rate by request id, and both results arrive
 * as Result flows.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.data

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyExchangeParametersDto
import com.mivetix.android.framework.accountV2.currencyExchange.form.domain.model.CurrencyExchangeParametersEntity
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.dataSource.CurrencyExchangeRateDataSource
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.CurrencyExchangeRateRepositoryInterface
import com.mivetix.android.framework.accountV2.currencyExchange.rate.domain.model.CurrencyExchangeRateEntity
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

internal class CurrencyExchangeRateRepository(
    private val currencyExchangeRateDataSource: CurrencyExchangeRateDataSource
) : CurrencyExchangeRateRepositoryInterface {

    /**
     * Builds the request DTO from the entity before calling the source, then converts the rate DTO
     * held in each Result with toEntity.
     */
    override fun getRate(parameters: CurrencyExchangeParametersEntity): Flow<Result<CurrencyExchangeRateEntity>> =
        currencyExchangeRateDataSource.getExchangeRate(CurrencyExchangeParametersDto.fromEntity(parameters))
            .mapResult { it.toEntity() }

    /**
     * The source's Result flow is returned untouched, with no mapping.
     */
    override fun bookExchangeRate(requestId: Long): Flow<Result<Boolean>> =
        currencyExchangeRateDataSource.bookExchangeRate(requestId)
}
