/*
 * Renders a full-screen account switcher: a close icon, then either the ErrorState card or a
 * scrollable list of portfolio cards built from the view model's portfolioDetails state through
 * UpdateableContent. Tapping a card branches on its type. Trading portfolios are selected through
 * the view model, invest-easy portfolios are stored as selected and then their platform link is
 * opened, and every other type opens a store page built from its playStoreAppId. Each view-model
 * result is observed once against the current lifecycle owner. A view-model error or a failed URI
 * open sets a saveable flag that replaces the list with the error card.
 */
package com.mivetix.android.framework.switchAccount.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.extensions.safeOpenUri
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.CloseIcon
import com.mivetix.android.framework.common.ui.Price
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.switchAccount.presentation.model.PortfolioDetailsItem
import com.mivetix.android.framework.switchAccount.presentation.model.PortfolioTypeItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to the Koin-provided instance and the background to the theme
 * background. Only onPortfolioClick and onCloseClick must be supplied by the caller.
 */
@Composable
fun SwitchAccountDialog(
    modifier: Modifier = Modifier,
    model: SwitchAccountViewModel = koinViewModel(),
    backgroundColor: Color = MaterialTheme.colors.background,
    onPortfolioClick: (PortfolioDetailsItem) -> Unit,
    onCloseClick: () -> Unit
) {
    // CompositionLocals can only be read during composition, so the handler is captured here for
    // the click lambdas, which run later outside composition.
    val uriHandler = LocalUriHandler.current
    // This owner scopes every observeResourceOnce call below to the lifecycle hosting this dialog.
    val owner = LocalLifecycleOwner.current
    // collectAsState recomposes this function each time the view model's portfolioDetails flow
    // emits a new value.
    val portfolioDetails by model.portfolioDetails.collectAsState()
    // Because the flag is saveable, a shown error state survives recreation such as a rotation,
    // not just recomposition.
    var needToShowErrorState by rememberSaveable {
        mutableStateOf(false)
    }

    TrackerEffect(TrackerScreenItem.Account.EBanking)

    Column(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The outer column is start-aligned, so align(End) is needed to put just this icon at the
        // trailing edge.
        CloseIcon(
            modifier = Modifier.align(Alignment.End),
            onClick = onCloseClick
        )

        // The error flag takes priority: while it is true, UpdateableContent is not composed at
        // all.
        when (needToShowErrorState) {
            true -> ErrorState()
            // The lambda parameter shadows the outer portfolioDetails state, so inside the block
            // the name refers to the value UpdateableContent hands in.
            false -> UpdateableContent(portfolioDetails) { portfolioDetails ->
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = SQTheme.spacings.baseline),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.sq_my_accounts),
                        style = SQTheme.typography.titleSmallMedium,
                        modifier = Modifier.padding(bottom = SQTheme.spacings.baseline)
                    )

                    // One card is drawn per item in list order. With an empty list, only the title
                    // is shown under the close icon.
                    portfolioDetails.forEach { item ->
                        PortfolioDetailCard(
                            item,
                            item.type.iconRes,
                            Modifier.fillMaxWidth()
                        ) {
                            // The card's own click callback is ignored in favour of the captured
                            // item, and the branch is chosen by item.type.
                            when (item.type) {
                                PortfolioTypeItem.TRADING -> {
                                    // Loading emissions are ignored. Only Success clears the flag
                                    // and hands the item back to the caller through
                                    // onPortfolioClick, and Error shows the error state.
                                    model.selectPortfolio(item).observeResourceOnce(owner) { resource ->
                                        when (resource) {
                                            is Resource.Success -> {
                                                needToShowErrorState = false
                                                onPortfolioClick(item)
                                            }
                                            is Resource.Error -> {
                                                needToShowErrorState = true
                                            }
                                            is Resource.Loading -> {
                                                // NO OP
                                            }
                                        }
                                    }
                                }
                                PortfolioTypeItem.INVEST_EASY -> {
                                    // Here only the id is sent to the view model, and success does
                                    // not call onPortfolioClick. The dialog instead opens the
                                    // item's platformLink, and when that link is null, success
                                    // only clears the error flag.
                                    model.updateSelectedPortfolio(item.id).observeResourceOnce(owner) { resource ->
                                        when (resource) {
                                            is Resource.Success -> {
                                                needToShowErrorState = false
                                                item.platformLink?.let {
                                                    // The lambda passed to safeOpenUri is the one path
                                                    // in this branch that can set the error flag after a
                                                    // successful update.
                                                    uriHandler.safeOpenUri(it) {
                                                        needToShowErrorState = true
                                                    }
                                                }
                                            }
                                            is Resource.Error -> {
                                                needToShowErrorState = true
                                            }
                                            is Resource.Loading -> {
                                                // NO OP
                                            }
                                        }
                                    }
                                }
                                // Other portfolio types open their app's Play Store page
                                else -> {
                                    val address = String.format("market://details?id=%s", item.type.playStoreAppId)
                                    // The store URI is opened directly, and only the lambda given
                                    // to safeOpenUri can switch the dialog into its error state.
                                    uriHandler.safeOpenUri(address) {
                                        needToShowErrorState = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ErrorState() {
    // A full-width card padded by the baseline spacing, with no elevation and no child content.
    Card(
        modifier = Modifier
            .padding(SQTheme.spacings.baseline)
            .fillMaxWidth(),
        elevation = CardDefaults.noElevation()
    ) {
    }
}

@Composable
private fun PortfolioDetailCard(
    item: PortfolioDetailsItem,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    onPortfolioClick: (PortfolioDetailsItem) -> Unit
) {
    // Active portfolios get a border of activeAccountBorderWith in core06. All others use
    // accountBorderWith with Color.Unspecified as the colour.
    val border = if (item.isActive) {
        BorderStroke(SQTheme.dimensions.activeAccountBorderWith, SQTheme.colors.core06)
    } else {
        BorderStroke(SQTheme.dimensions.accountBorderWith, Color.Unspecified)
    }
    // The corner radius reuses the themesTradingTermRiskIconSize dimension.
    val shape = RoundedCornerShape(SQTheme.dimensions.themesTradingTermRiskIconSize)
    Card(
        modifier = modifier.padding(SQTheme.spacings.xSmall),
        shape = shape,
        border = border,
        elevation = CardDefaults.noElevation()
    ) {
        // clickable comes before padding in the chain, so the tap target covers the padded area as
        // well as the content.
        Column(
            modifier = Modifier
                .clickable {
                    // The item is passed back to the caller's lambda, which performs the
                    // type-specific action.
                    onPortfolioClick(item)
                }
                .padding(SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The full-width SpaceBetween row holds a single inner row, and that inner row
            // determines the header layout.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = stringResource(id = R.string.sq_open_profile_details),
                        modifier = Modifier.size(SQTheme.dimensions.accountTypeIconSize),
                        tint = MaterialTheme.colors.primary
                    )
                    // weight(1f) makes the name fill the space left after the type icon, which
                    // pushes the active marker to the row's end.
                    Text(
                        text = item.name,
                        style = SQTheme.typography.titleSmallMedium,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = SQTheme.spacings.small)
                    )
                    // The active marker appears only on the active item, matching the thicker
                    // coloured border chosen above.
                    if (item.isActive) {
                        Icon(
                            painter = painterResource(id = R.drawable.sq_ic_active_portfolio),
                            tint = Color.Unspecified,
                            contentDescription = stringResource(id = R.string.sq_open_profile_details)
                        )
                    }
                }
            }
            // The IBAN row, a placeholder label followed by the value, is composed only when iban
            // is non-null.
            item.iban?.let {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.sq_iban_placeholder),
                        color = SQTheme.colors.core03,
                        style = SQTheme.typography.captionRegular,
                        modifier = Modifier.padding(top = SQTheme.spacings.small)
                    )
                    Text(
                        text = it,
                        color = SQTheme.colors.core03,
                        style = SQTheme.typography.captionRegular,
                        modifier = Modifier.padding(start = SQTheme.spacings.small, top = SQTheme.spacings.small)
                    )
                }
            }
            // This value chip card is composed for every item. When totalValue is null it is left
            // with no content.
            Card(
                modifier = Modifier.padding(top = SQTheme.spacings.small),
                shape = RoundedCornerShape(SQTheme.dimensions.widgetTopBorderWidth),
                backgroundColor = SQTheme.colors.core07,
                elevation = CardDefaults.noElevation()
            ) {
                // Price receives the total value together with totalValueCurrency, and is only
                // composed when a value is present.
                if (item.totalValue != null) {
                    Price(
                        modifier = Modifier.padding(SQTheme.spacings.xSmall),
                        price = item.totalValue,
                        currency = item.totalValueCurrency,
                        textStyle = SQTheme.typography.captionMedium
                    )
                }
            }
        }
    }
}
