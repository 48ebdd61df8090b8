/*
 * Maps a domain QuotePortfolioEntity to a presentation model that pairs a QuoteItem with the
 * holding's weight as a percent string.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation.model

import com.mivetix.android.framework.common.extensions.toFormattedPercent
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.themesTrading.detail.domain.model.QuotePortfolioEntity

data class QuotePortfolioItem(
    val quote: QuoteItem,
    val weightFormatted: String,
) {
    companion object {
        /**
         * Both fields are converted here, so consumers get a QuoteItem and a ready-made string
         * rather than the raw entity values.
         */
        fun fromEntity(entity: QuotePortfolioEntity): QuotePortfolioItem =
            QuotePortfolioItem(
                quote = QuoteItem.fromEntity(entity.quote),
                weightFormatted = entity.weight.toFormattedPercent(decimals = 1),
            )
    }
}
