package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.accountV2.buyingPower.presentation.AccountOverviewBuyingPower

/**
 * Bottom sheet with the buying power details.
 */
internal val BuyingPowerSheetContent: @Composable ColumnScope.() -> Unit = {
  AccountOverviewBuyingPower()
}
