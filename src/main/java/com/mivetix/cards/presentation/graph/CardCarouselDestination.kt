package com.mivetix.cards.presentation.graph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.mivetix.cards.presentation.CardsActivity
import com.mivetix.cards.presentation.ui.enums.toNavItem
import com.mivetix.cards.presentation.ui.screen.main.CardCarouselScreen

// Card carousel destination: a card action opens CardsActivity on the mapped nav item, if any.
internal val CardCarouselDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val context = LocalContext.current
    CardCarouselScreen(
        onCardClicked = { cardActionData ->
            cardActionData.toNavItem()?.let { navItem -> CardsActivity.start(context, navItem) }
        },
    )
}
