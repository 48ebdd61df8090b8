/*
 * Registers the card feature's Compose destinations on a NavGraphBuilder and wires each screen's
 * callbacks to NavController moves. Screens pass arguments through saveData and getData under the
 * string keys below rather than through route parameters, so a sender must save its key before
 * navigating, and a destination that finds no saved value draws nothing. Going to main finishes
 * the hosting Activity instead of navigating, which is why several destinations consume system
 * back. The nested card graph and the sub-feature graphs all share the same builder and
 * controller.
 */
package com.mivetix.cards.presentation.graph

import androidx.activity.compose.BackHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.getActivity
import com.mivetix.cards.presentation.extension.getData
import com.mivetix.cards.presentation.extension.saveData
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem
import com.mivetix.cards.presentation.model.argument.CardCheckoutArg
import com.mivetix.cards.presentation.model.argument.ResultArgsItem
import com.mivetix.cards.presentation.model.contact_us.ContactUsReasonType
import com.mivetix.cards.presentation.ui.screen.Graph
import com.mivetix.cards.presentation.ui.screen.Screen
import com.mivetix.cards.presentation.ui.screen.ScreenCardCheckout
import com.mivetix.cards.presentation.ui.screen.checkout.result.ResultScreen
import com.mivetix.cards.presentation.ui.screen.compare.CardCompareScreen
import com.mivetix.cards.presentation.ui.screen.contact_us.ContactUsScreen
import com.mivetix.cards.presentation.ui.screen.main.CardMainScreen
import com.mivetix.cards.presentation.ui.screen.main.tutorial.CardTutorialScreen
import com.mivetix.cards.presentation.ui.screen.main.tutorial.WalletTutorialScreen

/**
 * Keys shared by saveData and getData; the writing and the reading side must use the same
 * constant.
 */
const val CARDS_DELIVERY_INFO = "CARDS_DELIVERY_INFO"
const val CARD_ID = "CARD_ID"
const val PIN_CODE_SELECTED = "PIN_CODE_SELECTED"
const val RESULT_INFO_ITEM = "RESULT_INFO_ITEM"
const val CARD_TAG_SELECTED = "CARD_TAG_SELECTED"
const val CARD_INFO = "CARD_INFO"
const val CARD_TRANSACTION_INFO = "CARD_TRANSACTION_INFO"

fun NavGraphBuilder.cardNavigationGraph(navController: NavController) {
    navigation(
        startDestination = Screen.CardCarousel.route,
        route = Graph.Card.route
    ) {
        // Both quitting and finishing only pop back to whatever destination opened the tutorial.
        composable(route = Screen.CardTutorial.route) {
            CardTutorialScreen(
                onQuit = { navController.popBackStack() },
                onDone = {
                    navController.popBackStack()
                }
            )
        }
    }
    composable(route = Screen.CardCarousel.route, content = CardCarouselDestination)
    composable(route = Screen.Result.route) {
        // Without a saved ResultArgsItem the destination returns early and shows nothing.
        val resultArgsItem = navController.getData<ResultArgsItem>(RESULT_INFO_ITEM) ?: return@composable

        val activationId = resultArgsItem.cardId
        val redirectTo = resultArgsItem.redirectTo
        val isSuccess = resultArgsItem.isSuccess
        if (isSuccess) {
            BackHandler(true) {} //As we finish Activity, we need to BackHandler to consume system navigation
        }
        ResultScreen(
            argsItem = resultArgsItem,
            onClose = {
                if (isSuccess && redirectTo == Screen.GoogleWalletTutorial && activationId != null) {
                    // The id must be saved before navigating, because the wallet tutorial
                    // destination reads CARD_ID on entry and shows nothing without it.
                    navController.saveData(CARD_ID, activationId)
                    navController.navigate(redirectTo.route)
                } else if (!isSuccess) {
                    navController.popBackStack()
                } else {
                    navController.navigateToMain()
                }
            },
            onButtonClicked = {
                if (isSuccess && redirectTo == Screen.GoogleWalletTutorial && activationId != null) {
                    navController.saveData(CARD_ID, activationId)
                    navController.navigate(redirectTo.route)
                } else {
                    navController.navigateToMain()
                }
            })
    }
    composable(Screen.NavigationWrapper.route) {
        CardMainScreen(
            navController = navController
        )
    }
    composable(route = Screen.LockByOperator.route) {
        BackHandler(true) {} //As we finish Activity, we need to BackHandler to consume system navigation
        ContactUsScreen(
            contactUsReason = ContactUsReasonType.CardLockedByOperator,
            onQuit = { navController.navigateToMain() }
        )
    }
    composable(
        route = Screen.GoogleWalletTutorial.route
    ) {
        // Reads the card id saved by the result screen just before it navigated here.
        val id = navController.getData<Long>(CARD_ID) ?: return@composable
        BackHandler(true) {} //As we finish Activity, we need to BackHandler to consume system navigation
        WalletTutorialScreen(
            cardId = id,
            onFinished = { navController.navigateToMain() },
        )
    }
    composable(route = Screen.Compare.route) {
        val cardsInfo = navController.getData<List<CardDeliveryInfoItem>>(CARDS_DELIVERY_INFO) ?: return@composable
        val cardFlow = navController.getData<CardTag>(CARD_TAG_SELECTED)
        val title = stringResource(R.string.cards_compare_title_screen)
        // With no selected tag the first page is used. Otherwise it is the first card whose tag
        // matches, for example tags A and B with B selected gives 1. indexOfFirst yields -1 when
        // nothing matches, and the elvis only covers a null tag.
        val activeTabIndex = cardFlow?.let {
            cardsInfo.indexOfFirst { item ->
                it == item.tag
            }
        } ?: 0
        CardCompareScreen(
            pageTitle = title,
            cards = cardsInfo,
            initialPage = activeTabIndex,
            onQuit = { navController.popBackStack() },
        ) {
            // The chosen card is wrapped in CardCheckoutArg under CARD_INFO so the linked account
            // checkout screen can read it after navigation.
            navController.saveData(CARD_INFO, CardCheckoutArg(cardSelected = it))
            navController.navigate(ScreenCardCheckout.LinkedAccount.route)
        }
    }
    // Each sub-feature graph is added to this same builder and gets the same controller.
    cardCheckoutGraph(navController)
    cardActivationGraph(navController)
    cardSettingsGraph(navController)
    cardTopUpGraph(navController)
    cardTransactionGraph(navController)
    cardReplacementGraph(navController)
}

/**
 * Finishes the Activity found from the controller's context; if getActivity yields null, nothing
 * happens.
 */
fun NavController.navigateToMain() {
    val activity = context.getActivity()
    activity?.finish()
}
