package com.mivetix.android.framework.tradingV2.mask.domain.model

import com.mivetix.android.framework.trading.root.domain.model.TransactionTypeEntity
import java.math.BigDecimal

/**
 * What the calculation needs: the order, the value entered and the pair of currencies traded.
 */
data class CalculationParametersEntity(
    val orderType: OrderTypeEntity,
    val transactionType: TransactionTypeEntity,
    val limit: BigDecimal,
    val calculationInput: CalculationInputEntity,
    val baseCurrency: String,
    val quoteCurrency: String,
) {
    /**
     * A calculation needs a positive limit and an input that is not negative.
     */
    fun isValid(): Boolean = limit.signum() > 0 && calculationInput.value.signum() >= 0
}
