/*
 * Registers the nested card activation graph: an info screen, a number-entry screen, and a contact
 * screen reached after too many failed attempts. The selected card passes between destinations
 * through the NavController under the CARD_INFO key. Result-screen arguments are passed the same
 * way under RESULT_INFO_ITEM. Callers must store the card before entering the graph.
 */
package com.mivetix.cards.presentation.graph

import androidx.activity.compose.BackHandler
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.getData
import com.mivetix.cards.presentation.extension.saveData
import com.mivetix.cards.presentation.model.argument.ResultArgsItem
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.contact_us.ContactUsReasonType
import com.mivetix.cards.presentation.ui.screen.Graph
import com.mivetix.cards.presentation.ui.screen.Screen
import com.mivetix.cards.presentation.ui.screen.ScreenCardActivation
import com.mivetix.cards.presentation.ui.screen.activation.CardActivationInfoScreen
import com.mivetix.cards.presentation.ui.screen.activation.card_activation.CardActivationNumberScreen
import com.mivetix.cards.presentation.ui.screen.contact_us.ContactUsScreen

fun NavGraphBuilder.cardActivationGraph(navController: NavController) {

    navigation(
        route = Graph.CardActivation.route,
        startDestination = ScreenCardActivation.ActivationInfo.route
    ) {
        composable(ScreenCardActivation.ActivationInfo.route) {
            // If no card is stored, the destination composes nothing instead of a partial screen.
            val cardItem = navController.getData<CardItem>("CARD_INFO") ?: return@composable

            // The card is saved again under CARD_INFO just before navigating, so the number screen
            // finds it when it reads that key.
            CardActivationInfoScreen(
                card = cardItem,
                onContinue = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardActivation.ActivationNumber.route)
                },
                onBack = navController::popBackStack
            )
        }

        composable(ScreenCardActivation.ActivationNumber.route) {
            val cardItem = navController.getData<CardItem>("CARD_INFO") ?: return@composable

            // The replacement card's id is used only when a replacement request exists and the
            // replacement has an id. For example, with the flag true and replacement id R, cardId
            // is R; with the flag false or no replacement, it falls back to the card's own id.
            val cardId = cardItem.replacementCard?.id
                ?.takeIf { cardItem.hasCreatedReplacementCardRequest } ?: cardItem.id

            // The same cardId is placed in the result arguments, so the result screen refers to
            // the card that was activated. A tutorial redirect is added only when onValidate
            // reports a tutorial resource.
            CardActivationNumberScreen(
                cardActivationId = cardId,
                cardItem = cardItem,
                onValidate = { hasTutorialResource ->
                    val resultArgs = ResultArgsItem(
                        iconRes = R.drawable.cards_ic_success,
                        titleRes = R.string.cards_result_screen_success_title_activation,
                        subtitleRes = R.string.cards_result_screen_success_debit_plastic_activation_subtitle,
                        buttonTextRes = R.string.cards_got_it,
                        isSuccess = true,
                        cardId = cardId,
                        redirectTo = if (hasTutorialResource) Screen.GoogleWalletTutorial else null,
                    )

                    navController.saveData("RESULT_INFO_ITEM", resultArgs)
                    navController.navigate(Screen.Result.route)
                },
                onMaxAttempt = {
                    navController.navigate(ScreenCardActivation.MaxCardActivationAttempts.route) {
                        // Popping up to and including the card carousel clears it and the
                        // activation screens above it, so the max-attempts screen cannot lead back
                        // into the flow.
                        popUpTo(Screen.CardCarousel.route) {
                            inclusive = true
                        }
                    }
                },
                onAppUpdateRequired = { navController.navigateToMain() },
                onBack = navController::popBackStack,
                onQuit = { navController.navigateToMain() },
            )
        }

        composable(ScreenCardActivation.MaxCardActivationAttempts.route) {
            // Back presses are swallowed here, which leaves onQuit as the only way out to the main
            // screen.
            BackHandler(enabled = true) {
                // Prevent back action from this screen
            }

            ContactUsScreen(
                contactUsReason = ContactUsReasonType.CardActivation,
                onQuit = { navController.navigateToMain() },
            )
        }
    }
}
