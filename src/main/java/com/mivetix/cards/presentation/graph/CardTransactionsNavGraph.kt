/*
 * Wires a nested graph in which the transaction list is the start destination and the details
 * screen opens with the tapped transaction. Neither route carries arguments in its string. The
 * card and the transaction travel as objects stored on navController with saveData under string
 * keys and are read back with getData. Each screen therefore depends on its key having been
 * written before it is reached.
 */
package com.mivetix.cards.presentation.graph

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.extension.getData
import com.mivetix.cards.presentation.extension.saveData
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.transaction.TransactionItem
import com.mivetix.cards.presentation.ui.screen.Graph
import com.mivetix.cards.presentation.ui.screen.ScreenCardTransaction
import com.mivetix.cards.presentation.ui.screen.main.transaction.details.CardTransactionDetailsScreen
import com.mivetix.cards.presentation.ui.screen.main.transaction.list.CardTransactionListScreen

/**
 * This nav graph route the transactions from the card [ScreenCardTransaction.List], to the details
 * of the transaction [ScreenCardTransaction.Details].
 *
 */
fun NavGraphBuilder.cardTransactionGraph(
    navController: NavController,
) {
    navigation(
        startDestination = ScreenCardTransaction.List.route,
        route = Graph.CardTransaction.route
    ) {
        // Start destination of the graph, so navigating to Graph.CardTransaction.route lands here.
        composable(route = ScreenCardTransaction.List.route) {
            val listState = rememberLazyListState()
            // The card must already be saved under CARD_INFO before this graph is entered; when
            // getData yields null the lambda returns early and the destination draws nothing.
            val cardItem = navController.getData<CardItem>("CARD_INFO") ?: return@composable
            CardTransactionListScreen(
                listState = listState,
                cardId = cardItem.id.toString(),
                pageTitle = stringResource(R.string.cards_card_transactions),
                onAppUpdateRequired = {
                    navController.navigateToMain()
                },
                onQuit = {
                    navController.popBackStack()
                },
                onTransactionDetails = { transactionItem: TransactionItem.CardTransaction ->
                    navController.saveData("CARD_TRANSACTION_INFO", transactionItem)
                    navController.navigate(ScreenCardTransaction.Details.route)
                }
            )
        }

        composable(route = ScreenCardTransaction.Details.route) {
            // Reads the item that onTransactionDetails saves under CARD_TRANSACTION_INFO, which is
            // why that save comes before navigate; a null result returns early and draws nothing.
            val transactionItem = navController
                .getData<TransactionItem.CardTransaction>("CARD_TRANSACTION_INFO")
                ?: return@composable
            CardTransactionDetailsScreen(
                pageTitle = stringResource(R.string.cards_transaction_details_toolbar_title),
                transaction = transactionItem,
                onQuit = { navController.popBackStack() },
            )
        }
    }
}
