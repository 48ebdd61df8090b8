/*
 * Lists the top-level card destinations as parcelable singletons, each carrying its route string.
 * A destination can be navigated to by route, and it can also be written to a Parcel, for example
 * to be passed along as an argument.
 */
package com.mivetix.cards.presentation.ui.screen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Destinations of the card navigation graph outside the sub-graphs.
 */
sealed class Screen(val route: String) : Parcelable {
    @Parcelize
    data object NavigationWrapper : Screen("cards_navigation_wrapper")

    @Parcelize
    data object CardCarousel : Screen("cards_card_carousel")

    @Parcelize
    data object CardTutorial : Screen("cards_card_tutorial")

    @Parcelize
    data object Compare : Screen("cards_compare")

    @Parcelize
    data object Result : Screen("cards_result")

    @Parcelize
    data object LockByOperator : Screen("cards_lock_by_operator")

    @Parcelize
    data object GoogleWalletTutorial : Screen("cards_google_wallet_tutorial")
}
