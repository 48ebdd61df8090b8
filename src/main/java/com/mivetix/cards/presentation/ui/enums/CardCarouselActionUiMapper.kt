/*
 * Maps a carousel action and its payload to a navigation target, which is a route plus named
 * arguments taken from the matching fields. Actions with no route, and activation without a card,
 * yield null instead.
 */
package com.mivetix.cards.presentation.ui.enums

import com.mivetix.cards.presentation.graph.NavArgItem
import com.mivetix.cards.presentation.graph.NavItem
import com.mivetix.cards.presentation.ui.screen.Screen
import com.mivetix.cards.presentation.ui.screen.ScreenCardActivation
import com.mivetix.cards.presentation.ui.screen.ScreenCardReplacement
import com.mivetix.cards.presentation.ui.screen.ScreenCardSettings
import com.mivetix.cards.presentation.ui.screen.ScreenCardTopUp
import com.mivetix.cards.presentation.ui.screen.ScreenCardTransaction

/**
 * Returns NavItem<*> because the branches carry arguments of different types. The when is
 * exhaustive over the enum, so every action constant has a branch.
 */
fun CardCarouselActionDataUi.toNavItem(): NavItem<*>? =
    when (action) {
        // Goes to the same route as NAV_COMPARE but also passes the tag chosen for ordering, and
        // either value may be null.
        CardCarouselActionUi.ORDER_NEW_CARD ->
            NavItem(
                route = Screen.Compare.route,
                listOf(
                    NavArgItem("CARDS_DELIVERY_INFO", cardsDeliveryInfo),
                    NavArgItem("CARD_TAG_SELECTED", cardTagSelectedForOrder)),
            )
        // Both activation kinds share one route. With card null the let block is skipped and the
        // whole result is null.
        CardCarouselActionUi.ACTIVATE_NEW_CARD,
        CardCarouselActionUi.ACTIVATE_REPLACEMENT_CARD ->
            card?.let {
                NavItem(
                    route = ScreenCardActivation.ActivationInfo.route,
                    listOf(NavArgItem("CARD_INFO", it)),
                )
            }
        CardCarouselActionUi.NAV_CARD_SETTING ->
            NavItem(
                route = ScreenCardSettings.CardSettingsHome.route,
                listOf(NavArgItem("CARD_INFO", card)),
            )
        // An empty listOf has no element to infer the type from, so it is given as
        // NavArgItem<Nothing>; this route takes no arguments.
        CardCarouselActionUi.CONTACT_CUSTOMER_CARE_FOR_CARD_ACTIVATION ->
            NavItem(
                route = ScreenCardActivation.MaxCardActivationAttempts.route,
                listOf<NavArgItem<Nothing>>(),
            )
        CardCarouselActionUi.CONTACT_CUSTOMER_CARE_FOR_CARD_LOCKED ->
            NavItem(
                route = Screen.LockByOperator.route,
                listOf<NavArgItem<Nothing>>(),
            )
        // Passes only the card id, which is null when card is null.
        CardCarouselActionUi.TOP_UP ->
            NavItem(
                route = ScreenCardTopUp.ScreenCardTopUpForm.route,
                listOf(NavArgItem("CARD_ID", card?.id)),
            )
        CardCarouselActionUi.NAV_MONTHLY_LIMIT ->
            NavItem(
                route = ScreenCardSettings.InfoMonthlyLimit.route,
                listOf(NavArgItem("CARD_INFO", card)),
            )
        CardCarouselActionUi.NAV_COMPARE ->
            NavItem(
                route = Screen.Compare.route,
                listOf(
                    NavArgItem("CARDS_DELIVERY_INFO", cardsDeliveryInfo),
                ),
            )
        // Passes the whole card, as the settings, monthly-limit and replacement branches do,
        // whether or not it is null.
        CardCarouselActionUi.NAV_CARD_TRANSACTION_LIST ->
            NavItem(
                route = ScreenCardTransaction.List.route,
                listOf(
                    NavArgItem("CARD_INFO", card),
                ),
            )
        // Reads cardTransactionInfo rather than card, so callers must fill that field for this
        // action.
        CardCarouselActionUi.NAV_CARD_TRANSACTION_DETAILS ->
            NavItem(
                route = ScreenCardTransaction.Details.route,
                listOf(
                    NavArgItem("CARD_TRANSACTION_INFO", cardTransactionInfo),
                ),
            )
        CardCarouselActionUi.NAV_CARD_REPLACEMENT ->
            NavItem(
                route = ScreenCardReplacement.SelectCardReplacementReason.route,
                listOf(NavArgItem("CARD_INFO", card)),
            )
        // These actions map to no route and yield null.
        CardCarouselActionUi.NO_ACTION,
        CardCarouselActionUi.LOCK_UNLOCK_CARD,
        CardCarouselActionUi.SHOW_CARD_DETAILS,
        CardCarouselActionUi.UPDATE_CARDS_INFO,
        CardCarouselActionUi.SHOW_ASSETS_TO_SPENT,
        -> null
    }
