/*
 * Builds the composable content for the account cash pill destination. It first asks the shared
 * UiStateViewModel for a top bar, then renders AccountCashPill. Currency exchange clicks go to the
 * exchange form route through navigateSafe, and add-money clicks are handed straight to the
 * caller.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.accountV2.cash.presentation.AccountCashPill
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

internal fun accountCashPillEntry(
  uiStateViewModel: UiStateViewModel,
  onAddMoneyClick: () -> Unit,
  navController: NavHostController
) = @Composable { _: NavBackStackEntry ->
  uiStateViewModel.updateUiState(includeTopBar = true)
  AccountCashPill(
    onExchangeCurrencyClick = {
      navController.navigateSafe(RouteItem.Account.Overview.CurrencyExchangeForm.route)
    },
    onAddMoneyClick = onAddMoneyClick
  )
}
