package com.mivetix.android.framework.themesTrading.detail.domain.model

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

/**
 * A quote of a theme's portfolio with its weight in percent.
 */
data class QuotePortfolioEntity(
    val quote: QuoteEntity,
    val weight: Double,
)
