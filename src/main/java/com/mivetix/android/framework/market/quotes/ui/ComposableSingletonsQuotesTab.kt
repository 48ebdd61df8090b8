/*
 * Holds one stored composable lambda that renders RateCalculator in a ColumnScope; as a val on an
 * object, every reference shares one instance.
 */
package com.mivetix.android.framework.market.quotes.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.market.rateCalculator.ui.RateCalculator

object `ComposableSingletons$QuotesTabKt` {

    // Content of the rate calculator bottom sheet
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        RateCalculator()
    }
}
