/*
 * Builds the cards tab destination. It calls updateUiState with its defaults and always shows
 * CardsTab. Once the tab's callback sets a remembered flag, each recomposition also renders
 * CardsLibrary.StartMainScreen.
 */
package com.mivetix.android.framework.accountV2.root.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import com.mivetix.cards.presentation.CardsLibrary

internal fun cardsTabEntry(uiStateViewModel: UiStateViewModel, navController: NavHostController) =
  @Composable { _: NavBackStackEntry ->
    val shouldNavigate = remember { mutableStateOf(false) }
    uiStateViewModel.updateUiState()
    // The cards main screen is started once the cards tab asked for it
    if (shouldNavigate.value) CardsLibrary.StartMainScreen(navController = navController)
    // The flag is held in remember, so it goes back to false whenever this entry leaves
    // composition.
    CardsTab({ shouldNavigate.value = true })
  }
