/*
 * Builds the card checkout flow as a nested navigation graph whose steps hand one mutable
 * CardCheckoutArg along by saving it on the NavController under "CARD_INFO" and reading it back at
 * each destination. The path runs from the linked portfolio step to the summary. Smart debit cards
 * pass through PIN entry and PIN confirmation on the way, and every path ends on the shared Result
 * screen. Each step re-saves the argument before navigating on, so the next destination finds the
 * updated copy. Back pops one step, while quitting or a required app update leaves through
 * navigateToMain.
 */
package com.mivetix.cards.presentation.graph

import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.getData
import com.mivetix.cards.presentation.extension.saveData
import com.mivetix.cards.presentation.model.SmartDebitCardDeliveryItem
import com.mivetix.cards.presentation.model.VirtualDebitCardDeliveryItem
import com.mivetix.cards.presentation.model.argument.CardCheckoutArg
import com.mivetix.cards.presentation.ui.screen.Graph
import com.mivetix.cards.presentation.ui.screen.Screen
import com.mivetix.cards.presentation.ui.screen.ScreenCardCheckout
import com.mivetix.cards.presentation.ui.screen.checkout.linked_porfolio.LinkedPortfolioScreen
import com.mivetix.cards.presentation.ui.screen.checkout.pin_code.PinCodeScreen
import com.mivetix.cards.presentation.ui.screen.checkout.pin_code.RepeatPinCodeScreen
import com.mivetix.cards.presentation.ui.screen.checkout.summary.SummaryScreen

/**
 * Navigating to Graph.CardCheckout.route opens LinkedAccount first, so "CARD_INFO" must already
 * hold a CardCheckoutArg at that point.
 */
fun NavGraphBuilder.cardCheckoutGraph(navController: NavController) {
    navigation(
        startDestination = ScreenCardCheckout.LinkedAccount.route,
        route = Graph.CardCheckout.route
    ) {
        composable(route = ScreenCardCheckout.LinkedAccount.route) {
            // With nothing stored under "CARD_INFO" the destination returns early and draws
            // nothing; every step in this graph opens with the same guard.
            val cardCheckoutArg =
                navController.getData<CardCheckoutArg>("CARD_INFO") ?: return@composable

            // onValidated records the chosen portfolio and its currency, which is null when no
            // portfolio was chosen. It then re-saves the argument and picks the next step from the
            // card type.
            LinkedPortfolioScreen(cardDeliveryInfo = cardCheckoutArg.cardSelected,
                pageTitle = stringResource(cardCheckoutArg.cardSelected.pageTitleRes),
                textButton = stringResource(id = R.string.cards_next),
                onValidated = {
                    cardCheckoutArg.portfolioSelected = it
                    cardCheckoutArg.currencySelected = it?.currency
                    navController.saveData("CARD_INFO", cardCheckoutArg)
                    val route = when (cardCheckoutArg.cardSelected) {
                        is SmartDebitCardDeliveryItem -> {
                            // Only smart debit cards go through PIN entry, while virtual cards go
                            // straight to Summary. The when is used as a value, so these two
                            // branches must cover every type cardSelected can have.
                            ScreenCardCheckout.PinCode.route
                        }

                        is VirtualDebitCardDeliveryItem -> ScreenCardCheckout.Summary.route
                    }
                    navController.navigate(route)
                },
                onAppUpdateRequired = { navController.navigateToMain() },
                onBack = { navController.popBackStack() },
                onQuit = { navController.navigateToMain() })
        }

        composable(route = ScreenCardCheckout.PinCode.route) {
            val cardCheckoutArg =
                navController.getData<CardCheckoutArg>("CARD_INFO") ?: return@composable

            // The first PIN is stored under its own key rather than in CardCheckoutArg, and
            // "CARD_INFO" is re-saved unchanged so RepeatPinCode can read both.
            PinCodeScreen(onValidated = { pinCodeSelected ->
                navController.saveData("PIN_CODE_SELECTED", pinCodeSelected)
                navController.saveData("CARD_INFO", cardCheckoutArg)
                navController.navigate(ScreenCardCheckout.RepeatPinCode.route)
            },
                pageTitle = stringResource(cardCheckoutArg.cardSelected.pageTitleRes),
                textButton = stringResource(id = R.string.cards_validate),
                cardTag = cardCheckoutArg.cardSelected.tag,
                onBack = { navController.popBackStack() },
                onQuit = { navController.navigateToMain() }
            )
        }

        composable(route = ScreenCardCheckout.RepeatPinCode.route) {
            val cardCheckoutArg =
                navController.getData<CardCheckoutArg>("CARD_INFO") ?: return@composable
            // This value may be null; it then falls back to an empty string below as the PIN to
            // match.
            val pinCodeSelected: String? = navController.getData("PIN_CODE_SELECTED")

            // Only the confirmed PIN from this screen is written into the argument's
            // pinCodeSelected before moving to Summary.
            RepeatPinCodeScreen(pageTitle = stringResource(cardCheckoutArg.cardSelected.pageTitleRes),
                textButton = stringResource(id = R.string.cards_continue),
                enteredPinCode = pinCodeSelected ?: "",
                onValidated = { pinCode ->
                    cardCheckoutArg.pinCodeSelected = pinCode
                    navController.saveData("CARD_INFO", cardCheckoutArg)
                    navController.navigate(ScreenCardCheckout.Summary.route)
                },
                onBack = { navController.popBackStack() },
                onQuit = { navController.navigateToMain() }
            )
        }

        // Summary is reached from both card paths, and for virtual cards this graph never sets
        // pinCodeSelected. The two values given to onValidated are passed on as the cardId and
        // shouldShowTutorial arguments of getResultArgs.
        composable(route = ScreenCardCheckout.Summary.route) {
            val cardCheckoutArg =
                navController.getData<CardCheckoutArg>("CARD_INFO") ?: return@composable

            // Success and error both store a result under "RESULT_INFO_ITEM" and open
            // Screen.Result. The error path passes cardId = null and shouldShowTutorial = false.
            SummaryScreen(args = cardCheckoutArg,
                onValidated = { conditionAccepted, cardName ->
                    val resultInfoItem = cardCheckoutArg.cardSelected.getResultArgs(isSuccess = true,
                        cardId = conditionAccepted,
                        shouldShowTutorial = cardName)
                    navController.saveData("RESULT_INFO_ITEM", resultInfoItem)
                    navController.navigate(Screen.Result.route)
                },
                onError = {
                    val resultInfoItem = cardCheckoutArg.cardSelected.getResultArgs(isSuccess = false,
                        cardId = null,
                        shouldShowTutorial = false)
                    navController.saveData("RESULT_INFO_ITEM", resultInfoItem)
                    navController.navigate(Screen.Result.route)
                },
                onAppUpdateRequired = { navController.navigateToMain() },
                onBack = { navController.popBackStack() },
                onQuit = { navController.navigateToMain() }
            )
        }
    }
}
