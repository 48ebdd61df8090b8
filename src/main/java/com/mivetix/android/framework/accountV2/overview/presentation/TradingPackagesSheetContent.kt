package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.accountV2.tradingPackages.presentation.TradingPackages

/**
 * Bottom sheet with the trading credits.
 */
internal val TradingPackagesSheetContent: @Composable ColumnScope.() -> Unit = {
  TradingPackages()
}
