/*
 * Holds one card's top-up limit in a single currency, with the available amount derived from the
 * other fields.
 */
package com.mivetix.cards.domain.model.top_up

import java.math.BigDecimal

data class CardLimit(
    val currency: String,
    val maxAmount: BigDecimal,
    val currentAmount: BigDecimal,
    val openAmount: BigDecimal
) {
    /**
     * Computed once at construction from maxAmount and openAmount only, ignoring currentAmount;
     * e.g. max 1000 and open 300 give 700.
     */
    val availableAmount = maxAmount - openAmount
}
