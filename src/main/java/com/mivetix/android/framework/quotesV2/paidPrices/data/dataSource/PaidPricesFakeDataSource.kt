package com.mivetix.android.framework.quotesV2.paidPrices.data.dataSource

import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceCryptoDto
import com.mivetix.android.framework.quotesV2.paidPrices.data.model.PaidPriceDto
import kotlinx.coroutines.flow.Flow

/**
 * Trades from quotes/paid_prices.json (the first [nbResults]) and quotes/paid_prices_crypto.json.
 */
class PaidPricesFakeDataSource : PaidPricesDataSource, FakeDataSource {

    override fun getPaidPrices(nbResults: Int, stockKey: String): Flow<Result<PaidPriceDto>> =
        loadJsonObjectResult<PaidPriceDto>(PAID_PRICES_FILE).mapResult { it.copy(key = stockKey, paidPrices = it.paidPrices.take(nbResults)) }

    override fun getPaidPricesCrypto(stockKey: String): Flow<Result<PaidPriceCryptoDto>> =
        loadJsonObjectResult(PAID_PRICES_CRYPTO_FILE)

    private companion object {
        const val PAID_PRICES_FILE = "quotes/paid_prices.json"
        const val PAID_PRICES_CRYPTO_FILE = "quotes/paid_prices_crypto.json"
    }
}
