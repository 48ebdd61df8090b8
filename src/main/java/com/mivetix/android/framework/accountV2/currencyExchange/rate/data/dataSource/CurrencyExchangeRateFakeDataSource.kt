/*
 * Serves the exchange price and the booking answer from two JSON files instead of the network.
 * Neither the parameters nor the request id are read, so every call gives the same price and the
 * same booking outcome.
 */
package com.mivetix.android.framework.accountV2.currencyExchange.rate.data.dataSource

import com.mivetix.android.framework.accountV2.currencyExchange.form.data.model.CurrencyExchangeParametersDto
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.model.CurrencyExchangeRateDto
import com.mivetix.android.framework.accountV2.currencyExchange.rate.data.model.CurrencyExchangeRateResponseDto
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

internal class CurrencyExchangeRateFakeDataSource : CurrencyExchangeRateDataSource, FakeDataSource {

    /**
     * parameters is not read: the price comes from the rate file whatever the amount, side or
     * currencies.
     */
    override fun getExchangeRate(parameters: CurrencyExchangeParametersDto): Flow<Result<CurrencyExchangeRateDto>> =
        loadJsonObjectResult(CURRENCY_EXCHANGE_RATE_FILE)

    /**
     * The file is parsed as the booking response, and mapResult turns it into its success flag,
     * which is all callers get.
     */
    override fun bookExchangeRate(requestId: Long): Flow<Result<Boolean>> =
        loadJsonObjectResult<CurrencyExchangeRateResponseDto>(CURRENCY_EXCHANGE_BOOK_FILE).mapResult { it.success }

    private companion object {
        private const val CURRENCY_EXCHANGE_RATE_FILE = "account/currency_exchange_rate.json"
        private const val CURRENCY_EXCHANGE_BOOK_FILE = "account/currency_exchange_book.json"
    }
}
