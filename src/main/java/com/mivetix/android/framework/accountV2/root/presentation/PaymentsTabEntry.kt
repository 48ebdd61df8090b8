/*
 * Builds the payments tab destination: it calls updateUiState with its defaults, then renders
 * PaymentsTab and ignores the back stack entry.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel

internal fun paymentsTabEntry(uiStateViewModel: UiStateViewModel) = @Composable { _: NavBackStackEntry ->
  uiStateViewModel.updateUiState()
  PaymentsTab()
}
