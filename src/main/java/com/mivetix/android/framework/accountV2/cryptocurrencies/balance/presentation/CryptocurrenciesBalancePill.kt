/*
 * Shows a scrollable list of cryptocurrency balances and a total-value row from a view model, and
 * lets the user pick an exchange quote for a balance so it opens either that quote or a trade.
 * CryptocurrenciesBalancePill collects the UiState, hands the loaded list to UpdateableContent and
 * keeps two saveable fields: the balance whose quotes are being chosen and whether the choice
 * should trade. Each balance row sets both fields when tapped. CryptocurrenciesBalanceQuotes reads
 * the selected balance, and its onQuoteClick clears the selection before sending the quote's stock
 * key to onTradeClick or onQuoteClick.
 */
package com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.common.presentation.AccountCryptocurrenciesTotalValueItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.model.CryptocurrenciesBalanceItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.balance.presentation.model.CryptocurrenciesQuoteItem
import com.mivetix.android.framework.accountV2.cryptocurrencies.root.presentation.CryptocurrenciesTabViewModel
import com.mivetix.android.framework.common.ui.BottomRoundedListOrDefault
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQDialog
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.productVariation.ui.ProductVariation
import org.koin.androidx.compose.koinViewModel

/**
 * Screen entry point: the balance view model comes from Koin unless one is passed, while the tab
 * view model must be supplied by the caller. The String callbacks receive a quote's stockKey.
 */
@Composable
fun CryptocurrenciesBalancePill(
    modifier: Modifier = Modifier,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    onBackPressed: () -> Unit,
    model: CryptocurrenciesBalanceViewModel = koinViewModel(),
    cryptocurrenciesViewModel: CryptocurrenciesTabViewModel
) {
    // While this is composed, system back goes to onBackPressed instead of the default back
    // handling.
    BackHandler { onBackPressed() }

    // Starts as Loading until the first emission, and collection pauses while the lifecycle is
    // below STARTED.
    val uiState by model.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)

    // Keyed on uiState, so the effect runs again on every new state, including the first Loading
    // value, and the tab's last-updated time follows each change.
    LaunchedEffect(uiState) {
        cryptocurrenciesViewModel.updateLastUpdatedTime()
    }

    UpdateableContent(
        uiState = uiState,
        modifier = modifier,
        onRefresh = { model.refreshBalance() },
        scrollVertically = false
    ) { balances: List<CryptocurrenciesBalanceItem> ->

        var balanceQuotesToShow by rememberSaveable { mutableStateOf<CryptocurrenciesBalanceItem.Balance?>(null) }
        // Records which control opened the quote choice: false for a row tap, true for the trade
        // button. It is read only when a quote is picked.
        var balanceQuoteTriggersTrade by rememberSaveable { mutableStateOf(false) }

        // This column does the scrolling because UpdateableContent is passed scrollVertically = false.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Items that are neither Balance nor TotalValue draw nothing.
            BottomRoundedListOrDefault(balances, default = {}) { _, item ->
                when (item) {
                    is CryptocurrenciesBalanceItem.Balance -> {
                        // Both callbacks select the same balance; only the trade flag differs.
                        CryptocurrenciesBalanceItem(
                            balance = item,
                            onBalanceClick = {
                                balanceQuotesToShow = item
                                balanceQuoteTriggersTrade = false
                            },
                            onTradeClick = {
                                balanceQuotesToShow = item
                                balanceQuoteTriggersTrade = true
                            }
                        )
                    }
                    is CryptocurrenciesBalanceItem.TotalValue -> {
                        // Delegates to the shared account total-value row.
                        CryptocurrenciesBalanceTotalValueItem(totalValue = item)
                    }
                    else -> {}
                }
            }
        }

        // Placed outside the scrolling Column and draws nothing while no balance is selected. For
        // example, tapping a row whose balance has quotes A and B sets the flag to false and opens
        // a dialog listing A and B. Tapping B clears the selection and calls onQuoteClick with B's
        // stockKey.
        CryptocurrenciesBalanceQuotes(
            balance = balanceQuotesToShow,
            onQuoteClick = {
                balanceQuotesToShow = null
                if (balanceQuoteTriggersTrade) onTradeClick(it.stockKey) else onQuoteClick(it.stockKey)
            },
            onDismiss = {
                balanceQuotesToShow = null
            }
        )
    }
}

/**
 * Thin wrapper that passes the modifier and total straight to
 * AccountCryptocurrenciesTotalValueItem.
 */
@Composable
fun CryptocurrenciesBalanceTotalValueItem(
    modifier: Modifier = Modifier,
    totalValue: CryptocurrenciesBalanceItem.TotalValue
) {
    AccountCryptocurrenciesTotalValueItem(modifier, totalValue)
}

/**
 * One balance row: optional trade button, icon, amount and value column, then the product
 * variation at the end.
 */
@Composable
fun CryptocurrenciesBalanceItem(
    modifier: Modifier = Modifier,
    balance: CryptocurrenciesBalanceItem.Balance,
    onBalanceClick: (CryptocurrenciesBalanceItem.Balance) -> Unit,
    onTradeClick: (CryptocurrenciesBalanceItem.Balance) -> Unit
) {

    // A tap anywhere on the row, outside the trade button, reports onBalanceClick.
    Row(
        modifier = modifier
            .clickable { onBalanceClick(balance) }
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The trade button exists only for tradable balances. As its own clickable child it
        // handles its taps, so these fire onTradeClick rather than the row's click.
        if (balance.isTradable) {
            FloatingActionButton(
                onClick = { onTradeClick(balance) },
                modifier = Modifier
                    .padding(end = SQTheme.spacings.small)
                    .size(SQTheme.dimensions.tradeSize),
                elevation = FloatingActionButtonDefaults.noElevation()
            ) {}
        }

        // The same drawable is used while loading and on failure, so a missing icon looks the same
        // as one still loading.
        AsyncImage(
            model = balance.icon,
            contentDescription = balance.cryptoCurrency,
            modifier = Modifier
                .padding(end = SQTheme.spacings.small)
                .size(SQTheme.dimensions.quoteIconSize),
            placeholder = painterResource(R.drawable.sq_ic_crypto_icon),
            error = painterResource(R.drawable.sq_ic_crypto_icon)
        )
        // weight(1f) takes the width left after the icon and button, which keeps ProductVariation
        // at the row's end edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = SQTheme.spacings.small)
        ) {
            // Joins the two strings with a multiplication sign, so "0.5" and "BTC" show as "0.5 ×
            // BTC".
            Text(
                text = balance.cryptoAmount + " × " + balance.cryptoCurrency,
                style = SQTheme.typography.bodyRegular
            )
            // Right-aligned value of the holding in the reference currency.
            Price(
                modifier = Modifier.align(Alignment.End),
                price = balance.valueInReferenceCurrency,
                currency = balance.referenceCurrency
            )
            // Slides the blocked line in or out when hasBlockedAmount changes, instead of
            // switching it abruptly.
            AnimatedVisibility(
                visible = balance.hasBlockedAmount,
                modifier = Modifier.align(Alignment.End)
            ) {
                // blockedAmount is formatted into the sq_blocked string resource.
                Text(
                    text = stringResource(
                        R.string.sq_blocked,
                        balance.blockedAmount
                    ),
                    style = SQTheme.typography.bodyRegular
                )
            }
        }
        ProductVariation(cryptoBalance = balance)
    }
}

/**
 * Quote picker for the selected balance. It shows nothing for a null balance or an empty quote
 * list.
 */
@Composable
fun CryptocurrenciesBalanceQuotes(
    modifier: Modifier = Modifier,
    balance: CryptocurrenciesBalanceItem.Balance?,
    onQuoteClick: (CryptocurrenciesQuoteItem) -> Unit,
    onDismiss: () -> Unit
) {
    if (balance != null) {
        val quotes = balance.quotes
        if (quotes.isNotEmpty()) {
            // With exactly one quote, that quote is chosen at once during composition and no
            // dialog is shown. The caller's callback clears the selection, so the next composition
            // draws nothing.
            if (quotes.size == 1) {
                onQuoteClick(quotes[0])
            } else {
                // isVisible is fixed to true; whether the dialog appears depends only on balance
                // being non-null.
                SQDialog(
                    modifier = modifier,
                    isVisible = true,
                    title = stringResource(R.string.sq_exchange),
                    onDismissRequested = onDismiss,
                    content = {
                        quotes.forEachIndexed { index, quote ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Closing is left to the caller, which clears the selected
                                        // balance in its onQuoteClick.
                                        onQuoteClick(quote)
                                    }
                                    .padding(
                                        horizontal = SQTheme.spacings.baseline,
                                        vertical = SQTheme.spacings.small
                                    ),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Text(
                                    text = quote.symbol,
                                    style = SQTheme.typography.bodyRegular
                                )
                                Text(
                                    text = quote.last,
                                    style = SQTheme.typography.bodyRegular
                                )
                            }
                            // Dividers go only between rows, so three quotes get two dividers.
                            if (index < quotes.lastIndex) {
                                SQDivider()
                            }
                        }
                    },
                    primaryButton = {
                        TextButton(onClick = onDismiss) {
                            // Cancel uses the same onDismiss as dismissing the dialog from
                            // outside, clearing the selection without choosing a quote.
                            Text(text = stringResource(R.string.sq_cancel))
                        }
                    },
                )
            }
        }
    }
}
