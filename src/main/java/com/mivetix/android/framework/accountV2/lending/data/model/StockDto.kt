/*
 * Turns the stock key from the response into the shared domain stock key.
 */
package com.mivetix.android.framework.accountV2.lending.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.common.domain.model.StockKeyEntity

@Keep
internal data class StockDto(
    val isin: String,
    val currency: String,
    val exchangeId: Int
) {
    /**
     * The numeric exchange id becomes its decimal text, so 5 becomes "5".
     */
    fun toEntity() = StockKeyEntity(
        isin = isin,
        currency = currency,
        exchangeId = exchangeId.toString()
    )
}
