/*
 * Shows one theme's trading detail. uiState loads the theme again whenever _themeTrading fires or
 * the app locale changes, using the locale's language. As it loads, it pushes each entity's
 * structured product and portfolio into two state flows. structuredProduct and portfolio each
 * watch one of those flows and switch to live quote streams for the stocks it names, so they
 * produce data only after uiState has loaded a theme.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivetix.android.framework.common.RefreshableFlow
import com.mivetix.android.framework.common.extensions.asUiState
import com.mivetix.android.framework.common.extensions.mapList
import com.mivetix.android.framework.common.extensions.mapResult
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.device.domain.DeviceUseCases
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.themesTrading.detail.domain.ThemeTradingUseCases
import com.mivetix.android.framework.themesTrading.detail.presentation.model.QuotePortfolioItem
import com.mivetix.android.framework.themesTrading.list.domain.model.StockInfoEntity
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

class ThemeTradingViewModel(
    internal val themeId: String,
    internal val themeTradingUseCases: ThemeTradingUseCases,
    internal val quotesListUseCases: QuotesListUseCases,
    internal val deviceUseCases: DeviceUseCases,
) : ViewModel() {
    private val _themeTrading = RefreshableFlow()

    internal val _structuredProduct: MutableStateFlow<StockInfoEntity?> = MutableStateFlow(null)
    /**
     * transformLatest cancels the previous quote stream when a new product arrives. Null is
     * filtered out, so nothing is emitted before the first load, and failed quote results are
     * dropped rather than emitted.
     */
    val structuredProduct: Flow<QuoteItem> =
        _structuredProduct
            .filterNotNull()
            .transformLatest { stockInfoEntity ->
                quotesListUseCases.getQuote(stockInfoEntity.stockKey)
                    .mapResult { QuoteItem.fromEntity(it) }
                    .mapNotNull { it.getOrNull() }
                    .also { emitAll(it) }
            }

    internal val _portfolio = MutableStateFlow<List<StockInfoEntity>>(emptyList())
    val portfolio: Flow<List<QuotePortfolioItem>> =
        _portfolio.transformLatest { stockInfoEntity ->
            emitAll(
                if (stockInfoEntity.isEmpty()) {
                    // An empty portfolio emits nothing, so collectors get no new value for it.
                    emptyFlow()
                } else {
                    // associate keeps the last weight for a duplicate stockKey. For example, two
                    // entries for key A with weights 0.3 and 0.5 give A to 0.5, and only one quote
                    // is requested for A.
                    val stockWeight = stockInfoEntity.associate { it.stockKey to it.weight }
                    // A failed quotes result becomes an empty list that is still passed to
                    // getWeightedQuotes. Each new quote list restarts the weighting.
                    quotesListUseCases.getQuotes(stockWeight.keys.toList())
                        .map { it.getOrNull() ?: emptyList() }
                        .transformLatest { quotes ->
                            emitAll(
                                themeTradingUseCases.getWeightedQuotes(
                                    quotes,
                                    stockWeight,
                                ),
                            )
                        }
                        .mapList { QuotePortfolioItem.fromEntity(it) }
                },
            )
        }

    /**
     * Nested transformLatest means a refresh or a locale change cancels the running load and calls
     * getThemeTrading again with the current language.
     */
    val uiState: StateFlow<UiState<ThemeTradingItem>> =
        _themeTrading.transformLatest {
            emitAll(
                deviceUseCases.getAppLocale().transformLatest { language ->
                    emitAll(
                        themeTradingUseCases.getThemeTrading(themeId, language.language)
                            .onEach { themeTradingEntity ->
                                _structuredProduct.update { themeTradingEntity.structuredProduct }
                                // These updates run before mapping, so the quote flows switch to
                                // the new stocks in the same pass that produces the new item.
                                _portfolio.update { themeTradingEntity.portfolio }
                            }
                            .map { ThemeTradingItem.fromEntity(it) },
                    )
                },
            )
        }.asUiState(viewModelScope)

    /**
     * Makes uiState fetch the theme again with the current locale.
     */
    fun refreshThemeTrading() {
        _themeTrading.refresh()
    }
}
