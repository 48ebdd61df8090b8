/*
 * Resolves a list type's display title from its titleRes string resource. Since it is composable,
 * it can only be called during composition.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem

 @Composable
 internal fun RecommendationsTableTitle(item: LandscapeQuoteListTypeItem): String {
  return stringResource(item.titleRes)
 }
