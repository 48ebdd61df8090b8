/*
 * Builds the Lombard loan disclaimer destination. It requests a top bar and shows
 * LombardLoanDisclaimer. Dismissing pops the back stack, and any link the disclaimer passes is
 * opened through the platform URI handler.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.LombardLoanDisclaimer
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

internal fun lombardLoanDisclaimerEntry(uiStateViewModel: UiStateViewModel, navController: NavHostController) =
  @Composable { _: NavBackStackEntry ->
    val uriHandler = LocalUriHandler.current
    uiStateViewModel.updateUiState(includeTopBar = true)
    LombardLoanDisclaimer(
      onDismiss = { navController.popBackStack() },
      goToBrowser = { uriHandler.openUri(it) }
    )
  }
