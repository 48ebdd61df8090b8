/*
 * Maps a clicked table quote to the first Recommendation with the same quote key and invokes
 * onRecommendationClick with it. No match means no call.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import com.mivetix.android.framework.advisory.recommendations.presentation.model.RecommendationListItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

 internal fun RecommendationsTableQuoteClick(
  recommendations: List<RecommendationListItem>,
  onRecommendationClick: (
   item: RecommendationListItem.Recommendation,
  ) -> Unit,
  quote: QuoteItem,
 ) {
  // With duplicate keys, the earliest match in list order wins.
  recommendations
   .filterIsInstance<RecommendationListItem.Recommendation>()
   .firstOrNull { it.quote.key == quote.key }
   ?.let(onRecommendationClick::invoke)
 }
