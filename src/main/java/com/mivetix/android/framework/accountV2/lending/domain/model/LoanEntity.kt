/*
 * Describes a single loan of one stock, keeping quantity as an Int and revenue as a BigDecimal for
 * exact decimal amounts.
 */
package com.mivetix.android.framework.accountV2.lending.domain.model

import com.mivetix.android.framework.common.domain.model.StockKeyEntity
import java.math.BigDecimal

data class LoanEntity(
    val stockKey: StockKeyEntity,
    val symbol: String,
    val quantity: Int,
    val revenue: BigDecimal
)
