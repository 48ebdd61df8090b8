/*
 * Writes the chosen list type into the given shared state. Compose then recomposes any composable
 * that reads this state's value.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.runtime.MutableState
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

 internal fun RecommendationsTableSelect(
  landscapeViewState: MutableState<LandscapeQuoteListTypeItem>,
  item: LandscapeQuoteListTypeItem,
 ) {
  landscapeViewState.value = item
 }
