/*
 * Builds the nested card top-up navigation graph, which runs from the form to the summary and then
 * to a success result. Screens pass data through the NavController's saveData and getData rather
 * than through route arguments. The form saves the card id and the validated summary item before
 * it navigates, and the summary reads both back. When a required value is missing, that
 * destination returns early and draws nothing.
 */
package com.mivetix.cards.presentation.graph

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.getData
import com.mivetix.cards.presentation.extension.saveData
import com.mivetix.cards.presentation.model.argument.ResultArgsItem
import com.mivetix.cards.presentation.model.top_up.summary.TopUpSummaryItem
import com.mivetix.cards.presentation.ui.screen.Graph
import com.mivetix.cards.presentation.ui.screen.ScreenCardTopUp.ScreenCardTopUpForm
import com.mivetix.cards.presentation.ui.screen.ScreenCardTopUp.ScreenCardTopUpSuccess
import com.mivetix.cards.presentation.ui.screen.ScreenCardTopUp.ScreenCardTopUpSummary
import com.mivetix.cards.presentation.ui.screen.checkout.result.ResultScreen
import com.mivetix.cards.presentation.ui.screen.top_up.TopUpScreen
import com.mivetix.cards.presentation.ui.screen.top_up.summary.TopUpSummaryScreen

/**
 * The form saves the summary item under this key and the summary screen reads it, so both sides
 * must use this same string.
 */
private const val TOP_UP_SUMMARY_ITEM = "TOP_UP_SUMMARY_ITEM"

fun NavGraphBuilder.cardTopUpGraph(
    navController: NavController,
) {
    // The graph is registered under Graph.CardTopUp.route, so navigating to that route opens the
    // form first.
    navigation(
        startDestination = ScreenCardTopUpForm.route,
        route = Graph.CardTopUp.route
    ) {
        //region Form
        composable(ScreenCardTopUpForm.route) {
            // The card id must already be stored under "CARD_ID" before this graph is entered; if
            // it is null, the form is never composed.
            val cardId = navController.getData("CARD_ID") as Long? ?: return@composable
            TopUpScreen(
                modifier = Modifier.fillMaxSize(),
                pageTitle = stringResource(R.string.cards_top_up_title),
                cardId = cardId,
                onAppUpdateRequired = navController::navigateToMain,
                onQuit = navController::popBackStack,
                onValidated = { summaryItem ->
                    navController.saveData("CARD_ID", cardId)
                    navController.saveData(TOP_UP_SUMMARY_ITEM, summaryItem)
                    navController.navigate(ScreenCardTopUpSummary.route)
                }
            )
        }
        //endregion

        //region Summary
        composable(ScreenCardTopUpSummary.route) {
            // The card id is read back here because the form saved it again just before navigating
            // to this screen.
            val cardId = navController.getData("CARD_ID") as Long? ?: return@composable
            val topUpSummaryItem =
                navController.getData(TOP_UP_SUMMARY_ITEM) as TopUpSummaryItem? ?: return@composable
            TopUpSummaryScreen(
                modifier = Modifier.fillMaxSize(),
                pageTitle = stringResource(R.string.cards_top_up_title),
                cardId = cardId,
                args = topUpSummaryItem,
                onQuit = navController::popBackStack,
                onConfirmed = {
                    navController.navigate(ScreenCardTopUpSuccess.route)
                },
                onAppUpdateRequired = navController::navigateToMain,
            )
        }
        //endregion

        //region Success
        composable(ScreenCardTopUpSuccess.route) {
            // The success screen uses only fixed resources and no card data, and both the button
            // and close lead to navigateToMain instead of popping the back stack.
            ResultScreen(
                argsItem = ResultArgsItem(
                    iconRes = R.drawable.cards_ic_success,
                    titleRes = R.string.cards_success_message,
                    subtitleRes = R.string.cards_top_up_success_sub_title,
                    buttonTextRes = R.string.cards_got_it,
                    isSuccess = true
                ),
                onButtonClicked = navController::navigateToMain,
                onClose = navController::navigateToMain
            )
        }
        //endregion
    }
}
