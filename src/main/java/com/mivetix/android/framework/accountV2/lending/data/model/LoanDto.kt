/*
 * Maps one loan from the response to its domain entity, copying symbol, quantity and revenue
 * unchanged and converting the stock key through StockDto.
 */
package com.mivetix.android.framework.accountV2.lending.data.model

import androidx.annotation.Keep
import com.mivetix.android.framework.accountV2.lending.domain.model.LoanEntity
import java.math.BigDecimal

@Keep
internal data class LoanDto(
    val stockKey: StockDto,
    val symbol: String,
    val quantity: Int,
    val revenue: BigDecimal
) {
    fun toEntity(): LoanEntity {
        return LoanEntity(
            stockKey = stockKey.toEntity(),
            symbol = symbol,
            quantity = quantity,
            revenue = revenue
        )
    }
}
