/*
 * Builds the nested card replacement flow: pick a reason, read its info, review a summary, then
 * see a success result. The steps pass the card and the chosen reason to each other through the
 * NavController's getData and saveData. Each step saves both values before it calls navigate,
 * because the next destination reads them as soon as it is composed. A step that finds no card, or
 * no reason where one is needed, renders nothing. Quitting goes back to the card settings home.
 * The result screen ends the flow by finishing the activity.
 */
package com.mivetix.cards.presentation.graph

import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.getActivity
import com.mivetix.cards.presentation.extension.getData
import com.mivetix.cards.presentation.extension.saveData
import com.mivetix.cards.presentation.extension.saveDataInBackStack
import com.mivetix.cards.presentation.model.argument.ResultArgsItem
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.card_replacement.CardReplacementReasonItem
import com.mivetix.cards.presentation.ui.screen.Graph
import com.mivetix.cards.presentation.ui.screen.ScreenCardReplacement
import com.mivetix.cards.presentation.ui.screen.ScreenCardSettings
import com.mivetix.cards.presentation.ui.screen.checkout.result.ResultScreen
import com.mivetix.cards.presentation.ui.screen.settings.card_replacement.reason.CardReplacementReasonInfoScreen
import com.mivetix.cards.presentation.ui.screen.settings.card_replacement.reason.SelectCardReplacementReasonScreen
import com.mivetix.cards.presentation.ui.screen.settings.card_replacement.summary.CardReplacementSummaryScreen

/**
 * Key under which the chosen reason is stored. The card always travels under the literal key
 * "CARD_INFO".
 */
private const val CARD_REPLACEMENT_REASON_INFO = "CARD_REPLACEMENT_REASON_INFO"

fun NavGraphBuilder.cardReplacementGraph(
    navController: NavController,
) {
    navigation(
        startDestination = ScreenCardReplacement.SelectCardReplacementReason.route,
        route = Graph.CardReplacement.route,
    ) {
        composable(
            route = ScreenCardReplacement.SelectCardReplacementReason.route
        ) {
            // The card must already be stored under "CARD_INFO" when this graph is entered.
            // Without it this destination composes empty.
            val cardItem =
                navController.getData<CardItem>("CARD_INFO") ?: return@composable

            // This is null on first entry, so no reason is preselected. When the user comes back
            // from the info screen, that screen's onBack has written the reason into the back
            // stack, so the earlier choice shows as selected.
            val reasonItem =
                navController.getData<CardReplacementReasonItem>(
                    CARD_REPLACEMENT_REASON_INFO
                )
            // onContinue saves the card and the newly picked reason before navigating, since the
            // info destination returns early if either is missing.
            SelectCardReplacementReasonScreen(
                pageTitle = stringResource(R.string.cards_replacement_toolbar_title),
                selectedReason = reasonItem,
                onQuit = {
                    navController.navigateToStartDestination()
                },
                onContinue = { reason ->
                    navController.saveData("CARD_INFO", cardItem)
                    navController.saveData(
                        CARD_REPLACEMENT_REASON_INFO,
                        reason
                    )
                    navController.navigate(ScreenCardReplacement.CardReplacementReasonInfo.route)
                }
            )
        }
        composable(
            route = ScreenCardReplacement.CardReplacementReasonInfo.route
        ) {
            val cardItem =
                navController.getData<CardItem>("CARD_INFO") ?: return@composable
            val reasonItem: CardReplacementReasonItem =
                navController.getData(CARD_REPLACEMENT_REASON_INFO)
                    ?: return@composable
            // onBack writes the reason back through saveDataInBackStack before popping, so the
            // selection screen can read it. onContinue saves both values again for the summary.
            CardReplacementReasonInfoScreen(
                pageTitle = stringResource(R.string.cards_replacement_toolbar_title),
                reason = reasonItem,
                onBack = {
                    navController.saveDataInBackStack(
                        CARD_REPLACEMENT_REASON_INFO,
                        reasonItem
                    )
                    navController.popBackStack()
                },
                onQuit = {
                    navController.navigateToStartDestination()
                },
                onContinue = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.saveData(
                        CARD_REPLACEMENT_REASON_INFO,
                        reasonItem
                    )
                    navController.navigate(ScreenCardReplacement.CardReplacementSummary.route)
                },
            )
        }
        composable(
            route = ScreenCardReplacement.CardReplacementSummary.route
        ) {
            val cardItem =
                navController.getData<CardItem>("CARD_INFO") ?: return@composable
            val reasonItem: CardReplacementReasonItem =
                navController.getData(CARD_REPLACEMENT_REASON_INFO)
                    ?: return@composable
            // onValidated forwards only the card, since the result destination reads neither
            // value. onBack pops without writing anything, and the info screen then reads its
            // values again.
            CardReplacementSummaryScreen(
                pageTitle = stringResource(R.string.cards_replacement_toolbar_title),
                card = cardItem,
                reason = reasonItem,
                onValidated = {
                    navController.saveData("CARD_INFO", cardItem)
                    navController.navigate(ScreenCardReplacement.CardReplacementResult.route)
                },
                onAppUpdateRequired = { navController.navigateToMain() },
                onBack = { navController.popBackStack() },
                onQuit = { navController.navigateToStartDestination() }
            )
        }
        composable(
            route = ScreenCardReplacement.CardReplacementResult.route
        ) {
            // Both result callbacks need an Activity to finish. If the context does not resolve to
            // one, nothing is shown.
            val context = navController.context.getActivity() ?: return@composable
            // The arguments are fixed, so this destination always shows the success variant of the
            // order-replacement result.
            ResultScreen(
                argsItem = ResultArgsItem(
                    iconRes = R.drawable.cards_ic_success,
                    titleRes = R.string.cards_result_screen_success_title_order,
                    subtitleRes = R.string.cards_result_screen_success_subtitle_order_replacement,
                    buttonTextRes = R.string.cards_got_it,
                    isSuccess = true,
                ),
                onClose = {
                    context.finish()
                },
                onButtonClicked = {
                    context.finish()
                },
            )
        }
    }
}

// Returns to the card settings home; finishes the activity when that screen is not on the back stack.
private fun NavController.navigateToStartDestination() {
    // With inclusive set to false, every destination above the settings home is removed and the
    // home screen stays on top. The call returns false when that route is not in the back stack at
    // all.
    if (!popBackStack(
            ScreenCardSettings.CardSettingsHome.route,
            inclusive = false
        )
    ) {
        // getActivity may yield null. In that case no navigation happens and the user stays on the
        // current screen.
        context.getActivity()?.finish()
    }
}
