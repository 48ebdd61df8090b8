package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.accountV2.recommendationNumber.presentation.RecommendationNumber

/**
 * Bottom sheet with the recommendation number.
 */
internal val RecommendationNumberSheetContent: @Composable ColumnScope.() -> Unit = {
  RecommendationNumber()
}
