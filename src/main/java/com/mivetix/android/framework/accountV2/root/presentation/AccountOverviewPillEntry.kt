/*
 * Builds the composable content for the account overview pill destination. It resolves
 * AccountOverviewViewModel through Koin, then waits for the view model's account-history flow to
 * emit. Once it has that value, it picks the orientation mode from it and renders
 * AccountOverviewPill with the caller's callbacks and a route to the Lombard loan disclaimer.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.accountV2.overview.presentation.AccountOverviewPill
import com.mivetix.android.framework.accountV2.overview.presentation.AccountOverviewViewModel
import com.mivetix.android.framework.common.extensions.navigateSafe
import com.mivetix.android.framework.common.ui.model.OrientationModeItem
import com.mivetix.android.framework.common.ui.model.RouteItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.android.framework.login.presentation.model.LogoutTypeItem
import org.koin.androidx.compose.koinViewModel

internal fun accountOverviewPillEntry(
  uiStateViewModel: UiStateViewModel,
  navController: NavHostController,
  onMobileLevel3Click: () -> Unit,
  onAddMoneyClick: () -> Unit,
  onStakingClick: () -> Unit,
  onUnlinkDeviceClick: (LogoutTypeItem) -> Unit
) = @Composable { _: NavBackStackEntry ->
  val viewModel = koinViewModel<AccountOverviewViewModel>()

  // Collecting with an initial value of null marks the history as not yet known, so nothing is
  // drawn before the flow's first emission.
  val hasCashAccount = viewModel.hasAccountHistory.collectAsState(null).value
  if (hasCashAccount != null) {
    // True allows device orientation, and false keeps the app default; this runs on every
    // recomposition that has a value.
    uiStateViewModel.updateUiState(
      orientationMode = if (hasCashAccount) OrientationModeItem.DEVICE_ORIENTATION else OrientationModeItem.APP_DEFAULT
    )
    AccountOverviewPill(
      navController = navController,
      accountOverviewViewModel = viewModel,
      onMobileLevel3Click = onMobileLevel3Click,
      onAddMoneyClick = onAddMoneyClick,
      onStakingClick = onStakingClick,
      onUnlinkDeviceClick = onUnlinkDeviceClick,
      openLombardLoanDisclaimer = {
        navController.navigateSafe(RouteItem.Account.Overview.LombardLoanDisclaimer.route)
      }
    )
  }
}
