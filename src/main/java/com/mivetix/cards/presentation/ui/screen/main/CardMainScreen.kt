/*
 * Hosts the main card screen. On entry it asks the tutorial ViewModel to load tutorials. When the
 * tutorial event carries a value, it opens the card tutorial route in CardsActivity. Carousel
 * actions are mapped to nav items and launched the same way, and any action without a mapping is
 * ignored.
 */
package com.mivetix.cards.presentation.ui.screen.main

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.mivetix.cards.presentation.CardsActivity
import com.mivetix.cards.presentation.graph.NavArgItem
import com.mivetix.cards.presentation.graph.NavItem
import com.mivetix.cards.presentation.ui.enums.toNavItem
import com.mivetix.cards.presentation.ui.screen.Screen
import com.mivetix.cards.presentation.ui.screen.main.tutorial.TutorialViewModel
import com.mivetix.cards.presentation.ui.theme.SQTheme
import org.koin.androidx.compose.koinViewModel

@Composable
fun CardMainScreen(
    viewModel: TutorialViewModel = koinViewModel(),
    navController: NavController,
) {
    val ctx: Context = LocalContext.current
    // Holds null until the event flow emits.
    val showTutorial = viewModel.showCardTutorialEvent.collectAsState(null)

    // Keyed on Unit, so it runs once when the screen enters composition and not on recompositions.
    LaunchedEffect(Unit) {
        viewModel.loadAvailableTutorials()
    }

    // Restarts whenever the collected event changes. The check launches only when both the event
    // and its inner value are non-null.
    LaunchedEffect(showTutorial.value) {
        if (showTutorial.value?.value != null) {
            CardsActivity.start(
                context = ctx,
                navItem = NavItem(
                    Screen.CardTutorial.route,
                    emptyList<NavArgItem<Nothing>>()
                )
            )
        }
    }


    SQTheme {
        CardCarouselScreen { action ->
            val navigationItem = action.toNavItem() ?: return@CardCarouselScreen
            CardsActivity.start(
                context = ctx,
                navItem = navigationItem
            )
        }
    }
}
