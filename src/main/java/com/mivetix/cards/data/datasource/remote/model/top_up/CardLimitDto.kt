package com.mivetix.cards.data.datasource.remote.model.top_up

import com.mivetix.cards.domain.model.top_up.CardLimit
import java.math.BigDecimal

/**
 * Top-up limit of a prepaid card over the rolling period.
 */
data class CardLimitDto(
    val currency: String,
    val maxAmount: BigDecimal,
    val currentAmount: BigDecimal,
    val openAmount: BigDecimal,
)

fun CardLimitDto.toDomain() = CardLimit(
    currency = currency,
    maxAmount = maxAmount,
    currentAmount = currentAmount,
    openAmount = openAmount,
)
