/*
 * Creates the landscape view-type state, starting on the table view. Each call returns a new,
 * separate MutableState, so a selection survives only while the caller keeps the same instance.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

 internal fun RecommendationsTableInitialState(): MutableState<LandscapeQuoteListTypeItem> {
  return mutableStateOf(LandscapeQuoteListTypeItem.TABLE)
 }
