package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each composable lambda is stored once as a val in this object, so the same instance is reused on
 * every recomposition.
 */
internal object ComposableSingletonsAdvisoryRecommendations {
    // Information icon
    internal val informationIcon: @Composable () -> Unit = {
        InformationIcon()
    }

    // Hint to rotate the device, shown as a list item
    internal val quoteListRotationInfo: @Composable LazyItemScope.() -> Unit = {
        QuoteListRotationInfo()
    }
}
