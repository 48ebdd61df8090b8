/*
 * Loads a theme from the repository and ranks the theme's quotes by portfolio weight. The ranking
 * is computed when getWeightedQuotes is called, and its flow emits that one list. For example,
 * quotes A, B and C with weights A 10.0 and C 25.0 give [C 25.0, A 10.0], and ties keep their
 * input order.
 */
package com.mivetix.android.framework.themesTrading.detail.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity
import com.mivetix.android.framework.themesTrading.detail.domain.model.QuotePortfolioEntity
import com.mivetix.android.framework.themesTrading.list.domain.model.ThemeTradingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ThemeTradingUseCases(
    private val themeTradingRepository: ThemeTradingRepositoryInterface,
) {
    fun getThemeTrading(themeId: String, lang: String): Flow<ThemeTradingEntity> =
        themeTradingRepository.getThemeTrading(themeId, lang)

    /**
     * Pairs each quote with its weight, keyed by stock key, heaviest first. Quotes without a
     * weight are left out.
     */
    fun getWeightedQuotes(
        quotes: List<QuoteEntity>,
        stockWeight: Map<String, Double>,
    ): Flow<List<QuotePortfolioEntity>> = flowOf(
        quotes
            .mapNotNull { quote -> stockWeight[quote.key]?.let { weight -> QuotePortfolioEntity(quote, weight) } }
            .sortedByDescending { it.weight }
    )
}
