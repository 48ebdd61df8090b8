/*
 * Shows a card's recent transactions inside a rounded surface: a header row with a title and a
 * clickable text, then a body picked from the view model's transaction resource. The main
 * composable collects model.transactions as state and asks the model for the card's overview
 * whenever the card id changes. Each time the state changes, a when branch picks one of three
 * bodies: shimmer placeholders, an empty-state illustration, or the transaction rows. Both
 * callbacks go straight to the caller, so this file does no navigation of its own.
 */
package com.mivetix.cards.presentation.ui.screen.main.sub_screen.open_card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.cards.presentation.R
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.model.card.CardItem
import com.mivetix.cards.presentation.model.transaction.TransactionItem
import com.mivetix.cards.presentation.ui.screen.main.transaction.item.TransactionItem as CardTransactionItem
import com.mivetix.cards.presentation.ui.screen.main.transaction.item.TransactionItem
import com.mivetix.cards.presentation.ui.screen.main.transaction.item.TransactionItemPlaceholder
import com.mivetix.cards.presentation.ui.theme.SQTheme
import org.koin.androidx.compose.koinViewModel

/**
 * Number of placeholder rows shown while a load is running and no data has arrived yet.
 */
private const val SHIMMER_LOADING_ITEMS = 3

@Composable
fun CardTransactionOverviewSubScreen(
    modifier: Modifier = Modifier,
    model: OpenCardViewModel = koinViewModel(),
    card: CardItem,
    onTransactionDetails: (TransactionItem.CardTransaction) -> Unit,
    onViewAllTransaction: () -> Unit
) {
    // The collected value can be null, so every use below goes through a safe call.
    val resource by model.transactions.collectAsState()
    // A null resource or null data both become an empty list, so the branches below can test
    // emptiness the same way in each case.
    val list = resource?.data ?: emptyList()

    // Keyed on card.id, so the request runs again only when a different card is passed in, not on
    // every recomposition. The id is sent as a string.
    LaunchedEffect(card.id) {
        model.getTransactionOverview(cardId = card.id.toString())
    }

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(12.dp),
        contentColor = SQTheme.colors.container
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.cards_card_transactions),
                    color = SQTheme.colors.core02,
                    style = SQTheme.typography.bodyMedium
                )
                // The whole text is the touch target for onViewAllTransaction.
                Text(
                    text = stringResource(id = R.string.cards_carousel_transaction_view_all),
                    modifier = Modifier.clickable(onClick = onViewAllTransaction),
                    color = SQTheme.colors.brand00,
                    style = SQTheme.typography.footnoteRegular
                )
            }
            // While the resource is null, only the header row is drawn.
            resource?.let { data ->
                when {
                    // Branch order decides what shows. For example, Loading with three items from
                    // an earlier result fails this test and falls to else, so those items stay
                    // visible instead of the shimmer. An Error always shows the empty state, even
                    // when it carries data, because it is matched before else. Success with items
                    // also falls to else.
                    data is Resource.Loading && list.isEmpty() ->
                        CardWithTransactionsLoading(modifier = Modifier.fillMaxWidth())
                    (data is Resource.Success && list.isEmpty()) || data is Resource.Error ->
                        CardWithoutTransactions(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 32.dp, vertical = 16.dp)
                        )
                    else ->
                        CardWithTransactions(
                            modifier = Modifier.fillMaxWidth(),
                            list = list,
                            onTransactionDetails = onTransactionDetails
                        )
                }
            }
        }
    }
}

/**
 * Receives a list that the caller has already checked is not empty, and forwards each row's tap to
 * onTransactionDetails.
 */
@Composable
private fun CardWithTransactions(
    modifier: Modifier = Modifier,
    list: List<TransactionItem.CardTransaction>,
    onTransactionDetails: (TransactionItem.CardTransaction) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every row is composed at once inside a plain Column, so the cost grows with the length
        // of the list.
        list.forEach { item ->
            CardTransactionItem(transaction = item, isStatusDisplayed = true, onTransactionDetails = onTransactionDetails)
        }
    }
}

@Composable
private fun CardWithoutTransactions(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and read only the text below.
        Image(
            painter = painterResource(id = R.drawable.cards_ic_no_transactions),
            contentDescription = null,
            modifier = Modifier.size(100.dp)
        )
        Text(
            text = stringResource(id = R.string.cards_carousel_transaction_empty),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            color = SQTheme.colors.core02,
            textAlign = TextAlign.Center,
            style = SQTheme.typography.footnoteRegular
        )
    }
}

@Composable
private fun CardWithTransactionsLoading(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same fixed number of rows is shown whatever size the real list turns out to be.
        repeat(SHIMMER_LOADING_ITEMS) {
            TransactionItemPlaceholder()
        }
    }
}
