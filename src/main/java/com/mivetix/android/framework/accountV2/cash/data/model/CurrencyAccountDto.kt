/*
 * Holds one currency account's fields, as display text plus BigDecimal values, and maps them to
 * the domain entity.
 */
package com.mivetix.android.framework.accountV2.cash.data.model

import com.mivetix.android.framework.accountV2.cash.domain.model.CurrencyAccountEntity
import com.mivetix.android.framework.extension.isStrictlyNegative
import java.math.BigDecimal

public data class CurrencyAccountDto(
    val buy: Boolean,
    val cash: String,
    val cashValue: BigDecimal,
    val currency: String,
    val rate: String,
    val rateValue: BigDecimal,
    val security: String,
    val securityValue: BigDecimal,
    val sell: Boolean,
    val total: String,
    val totalValue: BigDecimal,
) {

    /**
     * Arguments are positional, so their order must match CurrencyAccountEntity's constructor;
     * only cashValue is kept, as a strictly-negative flag.
     */
    public fun toEntity(): CurrencyAccountEntity =
        CurrencyAccountEntity(
            buy,
            cash,
            currency,
            cashValue.isStrictlyNegative(),
            rate,
            security,
            sell,
            total,
        )
}
