/*
 * Shows recommendation quotes in landscape as either a table or a heatmap, chosen by
 * quoteListType. Only Recommendation entries supply quotes, in list order. A quote click in either
 * view is mapped back to its recommendation by key through the two click helpers. Trade clicks in
 * the table go straight to onTradeClick. Any other list type renders nothing.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.advisory.recommendations.presentation.model.RecommendationListItem
import com.mivetix.android.framework.common.ui.QuoteTable
import com.mivetix.android.framework.heatmap.ui.QuotesHeatmap
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

 @Composable
 internal fun AnimatedContentScope.RecommendationsTableContent(
  quoteListType: LandscapeQuoteListTypeItem,
  recommendations: List<RecommendationListItem>,
  onRecommendationClick: (
   item: RecommendationListItem.Recommendation,
  ) -> Unit,
  onTradeClick: (quote: QuoteItem) -> Unit
 ) {
  // Headers are dropped, so [Header, Rec A, Header, Rec B] gives [A.quote, B.quote].
  val quotes = (recommendations.filterIsInstance<RecommendationListItem.Recommendation>().map { it.quote })
  when (quoteListType) {
   LandscapeQuoteListTypeItem.TABLE -> QuoteTable(
    quotes = quotes,
    onQuoteClick = { quote -> RecommendationsTableQuoteClick(recommendations, onRecommendationClick, quote) },
    onTradeClick = onTradeClick
   )

   // The heatmap gets no trade callback, so only quote clicks are handled in this view.
   LandscapeQuoteListTypeItem.HEATMAP -> QuotesHeatmap(
    quotes = quotes,
    onQuoteClicked = { quote -> RecommendationsTableHeatmapClick(recommendations, onRecommendationClick, quote) },
   )

   else -> Unit
  }
 }
