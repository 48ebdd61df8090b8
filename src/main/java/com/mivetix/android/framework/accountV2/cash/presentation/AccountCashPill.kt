/*
 * Shows the user's cash balances in a card, taking its data from a view model's UI state and
 * rebuilding the layout whenever that state changes. The content varies with the number of
 * currency entries: one entry gets a fixed layout, and any other count gets a scrolling table with
 * a header that pins once the list is scrolled. All rows go through AccountCashItem, a
 * three-column row with equal weights, so labels, per-currency amounts and totals line up.
 * Floating exchange and add-money buttons slide in at the bottom end. Their visibility comes from
 * the loaded data and from a flag that the state wrapper's callback sets.
 */
package com.mivetix.android.framework.accountV2.cash.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.cash.presentation.model.CashInfoItem
import com.mivetix.android.framework.common.extensions.toCurrencyDrawableRes
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import com.mivetix.android.framework.accountV2.cash.presentation.model.CurrencyAccountItem
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the cash tab. It collects the view model's state, passes a refresh action
 * and a visibility callback to UpdateableContent, and lays out the loaded cash info inside a Box
 * so the buttons can overlay the card. The callers supply the click handlers, and only the buttons
 * use them.
 */
@Composable
public fun AccountCashPill(
    modifier: Modifier = Modifier,
    cashViewModel: CashViewModel = koinViewModel(),
    onExchangeCurrencyClick: () -> Unit,
    onAddMoneyClick: () -> Unit
) {
    // Collection is lifecycle-aware, so it pauses while the lifecycle is below its active state.
    // It starts from UiState.Loading until the view model emits.
    val state by cashViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)
    // Saved across configuration changes. It is written only by the visibility callback given to
    // UpdateableContent, and it gates the floating buttons together with canExchangeCurrency.
    var showCashButtons by rememberSaveable {
        mutableStateOf(value = true)
    }

    // Passes the cash screen item to TrackerEffect whenever this composable is in the composition.
    TrackerEffect(item = TrackerScreenItem.Account.Cash)

    // The arguments are positional: the state, the outer modifier, a refresh lambda that calls
    // refreshCashInfo, a Boolean callback stored into showCashButtons, and the content lambda that
    // receives the cash info used below.
    UpdateableContent(
        state,
        modifier,
        { cashViewModel.refreshCashInfo() },
        { visible ->
            showCashButtons = visible
        }
    ) { cashInfo ->
        Box(
            modifier = Modifier
                .padding(horizontal = SQTheme.spacings.baseline)
                .fillMaxHeight()
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = SQTheme.shapes.rectangleTopRounded,
                elevation = CardDefaults.noElevation()
            ) {
                // A single currency account and several accounts each have their own layout. Both
                // end with a total row coloured positive.
                val accounts = cashInfo.currencyAccounts.filterIsInstance<CurrencyAccountItem.Entry>()
                // The branch is chosen on the count of Entry items after filtering, so other
                // subtypes in the list do not count. With one Entry among several other items, the
                // single layout is used. Zero entries and two or more entries both fall to the
                // else branch.
                when {
                    accounts.size == 1 -> {
                        // single() cannot throw here because the branch is only taken when the
                        // size is exactly one.
                        val account = accounts.single()
                        val securityCash = account.security
                        val cash = account.cash
                        val totalCash = account.total
                        // The currency string fills the currency column and also picks that
                        // column's icon through toCurrencyDrawableRes.
                        val currency = account.currency
                        // Decides below whether the total row is shown: the total differs from the
                        // cash only when there is security cash.
                        val securityCashShouldBeDisplayed = totalCash != cash
                        // Unlike the multi-account layout, this column does not scroll. It shows
                        // at most four rows: the header, the amounts, and the optional total.
                        Column(modifier = Modifier.padding(SQTheme.spacings.small)) {
                            Row(
                                modifier = Modifier.padding(vertical = SQTheme.spacings.xxSmall),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The weighted spacer takes the free width, which pushes the icon
                                // and the label to the end of the row.
                                Spacer(modifier = Modifier.weight(1f))
                                // The icon reuses the label's string as its content description.
                                Icon(
                                    painter = painterResource(id = R.drawable.sq_ic_cash),
                                    contentDescription = stringResource(id = R.string.sq_account_cash),
                                    modifier = Modifier.padding(
                                        start = 6.dp,
                                        end = 4.dp
                                    ),
                                    tint = SQTheme.colors.core05
                                )
                                Text(
                                    text = stringResource(id = R.string.sq_account_cash),
                                    style = SQTheme.typography.bodyMedium,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                            Divider(
                                color = SQTheme.colors.grey03, modifier = Modifier.padding(
                                    vertical = SQTheme.spacings.xxSmall
                                )
                            )
                            // This row is full width, so the weighted column inside it spreads the
                            // three item columns across the card.
                            Row(
                                modifier = Modifier
                                    .padding(vertical = SQTheme.spacings.xxSmall)
                                    .fillMaxWidth(1f),
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Column(Modifier.weight(1f, fill = true)) {
                                    // This is the header row. The account's own currency sits in
                                    // the first column, above the cash and security labels. In the
                                    // multi-account table, a label string takes that place
                                    // instead.
                                    AccountCashItem(
                                        currency = currency,
                                        cash = stringResource(
                                            id = R.string.sq_account_cash_per_currency
                                        ),
                                        security = stringResource(
                                            id = R.string.sq_account_security_cash
                                        )
                                    )
                                    // The amounts are shown as the bank formats them.
                                    AccountCashItem(
                                        currency = currency,
                                        cash = cash,
                                        security = securityCash,
                                        color = account.color
                                    )
                                    // The check compares the formatted strings exactly. For
                                    // example, cash "100,00" with total "100,00" hides the total
                                    // row, while total "150,00" shows the divider, the spacers and
                                    // the total.
                                    if (securityCashShouldBeDisplayed) {
                                        Divider(
                                            color = SQTheme.colors.grey03,
                                            modifier = Modifier.padding(
                                                vertical = SQTheme.spacings.small
                                            )
                                        )
                                        // Padding of 1.dp on every side gives an empty spacer
                                        // about 2.dp tall. The next spacer adds xxSmall above and
                                        // below.
                                        Spacer(Modifier.padding(1.dp))
                                        Spacer(Modifier.padding(vertical = SQTheme.spacings.xxSmall))
                                        // The total label goes into the currency column, so it is
                                        // also passed to toCurrencyDrawableRes for the icon. The
                                        // empty security text leaves the third column blank while
                                        // keeping its width.
                                        AccountCashItem(
                                            currency = stringResource(R.string.sq_total_cash),
                                            cash = totalCash,
                                            security = "",
                                            color = SQTheme.colors.positive
                                        )
                                    }
                                }
                            }
                        }
                    }

                    else -> {
                        // This scroll state is remembered only inside this branch. It drives the
                        // scrolling and also decides, further down, whether the pinned header is
                        // shown.
                        val columnScrollState = rememberScrollState()
                        // The flag is reset to false when this branch first enters the
                        // composition. It is updated during composition from the scroll state, not
                        // from a scroll listener.
                        var showAccountCashHeader by remember { mutableStateOf(false) }
                        var columnHeight by remember { mutableIntStateOf(0) }
                        // Modifier order matters here. The size callback sees the padded column.
                        // The top edge gets the small spacing twice, from both padding calls. The
                        // padding sits outside verticalScroll, so it stays fixed while the rows
                        // inside scroll.
                        Column(
                            modifier = Modifier
                                .onGloballyPositioned { layout ->
                                    columnHeight = layout.size.height
                                }
                                .padding(top = SQTheme.spacings.small)
                                .padding(SQTheme.spacings.small)
                                .verticalScroll(columnScrollState)
                        ) {
                            // This header row matches the single-account one, with a weighted
                            // spacer pushing the icon and label to the end.
                            Row(
                                modifier = Modifier.padding(
                                    horizontal = SQTheme.spacings.small
                                ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Spacer(Modifier.weight(1f))
                                Icon(
                                    painter = painterResource(R.drawable.sq_ic_cash),
                                    contentDescription = stringResource(R.string.sq_account_cash),
                                    modifier = Modifier.padding(
                                        start = 6.dp,
                                        end = 4.dp
                                    ),
                                    tint = SQTheme.colors.core05
                                )
                                Text(
                                    text = stringResource(R.string.sq_account_cash),
                                    style = SQTheme.typography.bodyMedium,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                            // The divider is spaced by xSmall here, against xxSmall in the
                            // single-account layout.
                            Divider(
                                color = SQTheme.colors.grey03,
                                modifier = Modifier.padding(vertical = SQTheme.spacings.xSmall)
                            )
                            Row(
                                modifier = Modifier
                                    .padding(vertical = SQTheme.spacings.xxSmall)
                                    .fillMaxWidth(1f),
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Column(Modifier.weight(1f, fill = true)) {
                                    // Column titles for the table. Each slot holds a label string:
                                    // the per-currency label in the first column, and the cash and
                                    // security labels in the next two.
                                    AccountCashItem(
                                        currency = stringResource(
                                            id = R.string.sq_account_cash_per_currency
                                        ),
                                        cash = stringResource(
                                            id = R.string.sq_account_cash
                                        ),
                                        security = stringResource(
                                            id = R.string.sq_account_security_cash
                                        )
                                    )
                                    // One row per entry, in list order. Only the cash amount takes
                                    // the entry's colour, and the security amount keeps the
                                    // content colour.
                                    accounts.forEach {
                                        AccountCashItem(
                                            currency = it.currency,
                                            cash = it.cash,
                                            security = it.security,
                                            color = it.color
                                        )
                                    }
                                    // Reading canScrollBackward during composition makes this
                                    // block recompose as the scroll position changes. It becomes
                                    // true once the list has moved away from its top, and false
                                    // again at the top.
                                    showAccountCashHeader =
                                        columnScrollState.canScrollBackward
                                    // This divider uses core04, setting the totals apart from the
                                    // grey row dividers used elsewhere.
                                    Divider(
                                        modifier = Modifier.padding(
                                            vertical = SQTheme.spacings.xSmall
                                        ),
                                        color = SQTheme.colors.core04
                                    )
                                    Spacer(Modifier.padding(vertical = SQTheme.spacings.xxSmall))
                                    // Totals stay in their own currencies, one line each.
                                    AccountCashItem(
                                        currency = stringResource(id = R.string.sq_total_cash),
                                        cash = accounts.joinToString("\n") { "${it.total} ${it.currency}" },
                                        security = "",
                                        color = SQTheme.colors.positive
                                    )
                                }
                            }
                        }

                        // It is placed after the scrolling column in the same card, so it is drawn
                        // over the column's top. The header's opaque background hides the rows
                        // scrolling beneath it.
                        if (showAccountCashHeader) {
                            AccountCashHeader(
                                modifier = Modifier
                                    .padding(
                                        horizontal = SQTheme.spacings.small,
                                        vertical = SQTheme.spacings.xSmall
                                    )
                                    .fillMaxWidth()
                            )
                        }
                    }
                }
            }
            // The panel is aligned to the Box's bottom end, over the card. With offsets of { it },
            // it enters from one full panel height below and leaves the same way. It shows only
            // when exchange is available and the callback has left showCashButtons true.
            androidx.compose.animation.AnimatedVisibility(
                visible = cashInfo.canExchangeCurrency && showCashButtons,
                modifier = Modifier.align(Alignment.BottomEnd),
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it })
            ) {
                // The add-money button depends only on whether the account offers adding money.
                // The exchange button is always shown with it.
                AccountCashButtons(
                    hasAddMoney = cashInfo.hasAddMoney,
                    onExchangeCurrencyClick = onExchangeCurrencyClick,
                    onAddMoneyClick = onAddMoneyClick,
                )
            }
        }
    }
}

/**
 * Stacks the buttons against the end edge: the exchange button on top, then the add-money button.
 * The exchange button shows whenever this composable does, while the add-money button animates in
 * and out with hasAddMoney.
 */
@Composable
internal fun AccountCashButtons(
    hasAddMoney: Boolean,
    modifier: Modifier = Modifier,
    onExchangeCurrencyClick: () -> Unit,
    onAddMoneyClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        AccountCashFloatingButton(
            modifier = Modifier.padding(bottom = SQTheme.spacings.small),
            stringRes = R.string.sq_account_exchange_currencies,
            iconRes = R.drawable.sq_ic_exchange_currencies,
            onClick = onExchangeCurrencyClick
        )

        // Inside this Column the ColumnScope overload is used, so by default the add-money button
        // fades and expands vertically rather than appearing at once.
        AnimatedVisibility(
            visible = hasAddMoney
        ) {
            AccountCashFloatingButton(
                stringRes = R.string.sq_account_add_money,
                iconRes = R.drawable.sq_ic_add,
                backgroundColor = SQTheme.colors.core02,
                onClick = onAddMoneyClick
            )
        }
    }
}

/**
 * Wraps ExtendedFloatingActionButton so both cash buttons share the same text style and content
 * colour. A single string resource serves as the visible label and as the icon's content
 * description. The background defaults to the theme's primary colour unless the caller overrides
 * it.
 */
@Composable
private fun AccountCashFloatingButton(
    modifier: Modifier = Modifier,
    @StringRes stringRes: Int,
    @DrawableRes iconRes: Int,
    backgroundColor: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit
) {
    ExtendedFloatingActionButton(
        text = {
            Text(
                text = stringResource(id = stringRes),
                style = SQTheme.typography.footnoteMedium
            )
        },
        onClick = onClick,
        modifier = modifier,
        icon = {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = stringResource(id = stringRes)
            )
        },
        backgroundColor = backgroundColor,
        contentColor = SQTheme.colors.core08
    )
}

/**
 * The pinned column header for the scrolling table. Its background is the theme's background
 * colour rather than transparent, so it covers the rows under it. It uses the same AccountCashItem
 * row, so its labels line up with the cash and security columns below.
 */
@Composable
internal fun AccountCashHeader(
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        backgroundColor = MaterialTheme.colors.background,
        elevation = CardDefaults.noElevation()
    ) {
        // The empty currency string is not null, so this row goes through the icon-and-text branch
        // of AccountCashItem rather than the spacer branch.
        AccountCashItem(
            currency = "",
            cash = stringResource(id = R.string.sq_account_cash),
            security = stringResource(id = R.string.sq_account_security_cash)
        )
    }
}

/**
 * Lays out one table row as three columns of equal weight: currency, cash and security. A null
 * currency is replaced by a spacer of the same weight, so the other two columns stay aligned with
 * the rows that have a currency. Only the cash text takes the color argument.
 */
@Composable
private fun AccountCashItem(
    modifier: Modifier = Modifier,
    currency: String? = null,
    cash: String,
    security: String,
    color: Color = LocalContentColor.current
) {
    Row(
        modifier = modifier.padding(
            horizontal = SQTheme.spacings.small,
            vertical = SQTheme.spacings.xSmall
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (currency != null) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An unspecified tint keeps the drawable's own colours. Which drawable is used
                // depends only on the string passed to toCurrencyDrawableRes.
                Icon(
                    painter = painterResource(id = currency.toCurrencyDrawableRes()),
                    contentDescription = currency,
                    tint = Color.Unspecified
                )
                AccountCashItemText(
                    modifier = Modifier.padding(start = SQTheme.spacings.small),
                    text = currency
                )
            }
        } else {
            Spacer(Modifier.weight(1f))
        }
        // The cash and security texts each take one weight share and are end-aligned. Amounts of
        // different lengths therefore line up on their right edge.
        AccountCashItemText(
            modifier = Modifier.weight(1f),
            text = cash,
            color = color
        )
        AccountCashItemText(
            modifier = Modifier.weight(1f),
            text = security
        )
    }
}

/**
 * Shared text style for the row cells. The text is end-aligned inside whatever width the caller's
 * modifier gives it, and it falls back to the current content colour when no colour is passed.
 */
@Composable
private fun AccountCashItemText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = LocalContentColor.current
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.End
    )
}
