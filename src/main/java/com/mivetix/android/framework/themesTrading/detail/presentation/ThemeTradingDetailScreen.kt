/*
 * Builds the page for one theme from a view model keyed by theme id, so each id gets its own
 * instance. The theme arrives as a UiState that LazyUpdateableContent renders. The structured
 * product and the portfolio are separate flows collected with starting values, so their entries
 * follow their own loading. Every card is framed by ThemeTradingCard, and the disclaimer dialog
 * shares a remembered visibility flag with the overview entry.
 */
package com.mivetix.android.framework.themesTrading.detail.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.ContainerTitle
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.LazyUpdateableContent
import com.mivetix.android.framework.common.ui.QuoteItem
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ScrollableAlertDialog
import com.mivetix.android.framework.common.ui.noElevation
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.themesTrading.detail.presentation.model.QuotePortfolioItem
import com.mivetix.android.framework.themesTrading.list.presentation.model.RelatedThemeItem
import com.mivetix.android.framework.themesTrading.list.presentation.model.ThemeTradingItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Page of one investment theme: overview, structured product, portfolio, description and related
 * themes. A related theme opens its own page.
 */
@Composable
fun ThemeTradingDetail(
    themeId: String,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    themeTradingViewModel: ThemeTradingViewModel = koinViewModel(key = themeId) { parametersOf(themeId) },
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    val uiState by themeTradingViewModel.uiState.collectAsState()
    // These stay State objects, not delegated values, so they can be handed to the entry builders
    // and read there; null and emptyList hold until the first emission.
    val structuredProduct = themeTradingViewModel.structuredProduct.collectAsState(initial = null)
    val portfolio = themeTradingViewModel.portfolio.collectAsState(initial = emptyList())
    // remember keeps the flag across recompositions but not across configuration changes. The
    // overview entry receives it, and the dialog below reads it and clears it on dismiss.
    val isDisclaimerVisible = remember { mutableStateOf(false) }
    // Jobs launched in this scope are cancelled when this composable leaves the composition; the
    // scope is handed, with the list state, to the overview entry.
    val coroutineScope = rememberCoroutineScope()

    TrackerEffect(TrackerScreenItem.Inspiration.ThemesTrading.Detail)

    // onRefresh calls the view model's refreshThemeTrading. The lambda receives the loaded theme
    // together with the list state that the overview entry also gets.
    LazyUpdateableContent(
        uiState = uiState,
        modifier = modifier,
        onRefresh = themeTradingViewModel::refreshThemeTrading,
    ) { theme, listState ->
        item {
            // The entry object is rebuilt each time this item recomposes, then invoked with itself
            // as the receiver.
            with(ThemesTradingOverviewItem(theme, isDisclaimerVisible, structuredProduct, onTradeClick, coroutineScope, listState)) {
                invoke()
            }
        }
        // Reading structuredProduct.value here adds the product entry only after a product has
        // been emitted; the trailing parentheses invoke the helper's result at once.
        structuredProduct.value?.let { product -> productCardItem(product, onQuoteClick, onTradeClick)() }
        // Added every time, with the State itself rather than its current list.
        portfolioCardItem(portfolio, onQuoteClick, onTradeClick)()
        item {
            with(ThemesTradingDescriptionItem(theme)) { invoke() }
        }
        // No related themes means no entry at all, rather than an empty card.
        if (theme.relatedThemes.isNotEmpty()) {
            relatedThemesItem(theme, navController)()
        }
    }

    // Composed outside the list and shown only while the flag is true; dismissing is the only
    // place in this file that resets the flag.
    ScrollableAlertDialog(
        isVisible = isDisclaimerVisible.value,
        title = stringResource(R.string.sq_information),
        text = stringResource(R.string.sq_trading_theme_disclaimer),
        primaryButtonText = stringResource(R.string.sq_ok),
        onDismissRequested = { isDisclaimerVisible.value = false },
    )
}

/**
 * Title, performance figures, risk and term of the theme, with its disclaimer, the trade button
 * of its structured product and a link to the description.
 */
@Composable
internal fun OverviewCard(
    theme: ThemeTradingItem,
    onDisclaimerClick: () -> Unit,
    onTradeClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
) {
    // No title is passed, so the card opens directly with the theme name row.
    ThemeTradingCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column the width left over after the info button, which
            // keeps the button at the row's end even with long titles.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = theme.title, style = SQTheme.typography.titleMediumSemiBold)
                Text(
                    text = theme.categories,
                    color = Color(theme.color),
                    style = SQTheme.typography.captionMedium,
                )
            }
            // The helper object draws the info button through Content() and calls
            // onDisclaimerClick on tap.
            OverviewCardInfoIconButton(onDisclaimerClick).Content()
        }
        OverviewFigure(stringResource(R.string.sq_since_inception)) { OverviewCardInceptionText(theme).Content() }
        // Two texts share this value slot: the prefix colored by theme.getColor(), then the
        // formatted performance, spaced by the inner row of OverviewFigure.
        OverviewFigure(stringResource(R.string.sq_one_month_return)) {
            Text(text = theme.performancePrefix, color = theme.getColor(), style = SQTheme.typography.titleSmallRegular)
            OverviewCardFormattedPerformanceText(theme).Content()
        }
        OverviewFigure(stringResource(R.string.sq_return_day)) { OverviewCardPerformanceDayText(theme).Content() }
        OverviewFigure(stringResource(R.string.sq_estimated_dividend_yield)) { OverviewCardDividendYieldText(theme).Content() }
        OverviewFigure(stringResource(R.string.sq_inception_date)) { OverviewCardInceptionDateText(theme).Content() }
        // Risk and term labels sit side by side; here both resources are non-null Ints.
        Row(horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.baseline)) {
            RiskTermLabel(theme.riskDrawableRes, theme.riskLabelRes)
            RiskTermLabel(theme.termDrawableRes, theme.termLabelRes)
        }
        // Full-width, flat button in buy colors; it calls onTradeClick without a quote, so the
        // caller decides what is traded.
        Button(
            onClick = onTradeClick,
            modifier = Modifier.fillMaxWidth(),
            elevation = ButtonDefaults.noElevation(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = SQTheme.colors.buy01,
                contentColor = SQTheme.colors.core08,
            ),
        ) {
            Text(stringResource(R.string.sq_buy_structured_product))
        }
        // align works because ThemeTradingCard gives its content a ColumnScope. The button sits at
        // the end and reuses the description title string.
        TextButton(onClick = onLearnMoreClick, modifier = Modifier.align(Alignment.End)) {
            Text(
                text = stringResource(R.string.sq_description),
                color = SQTheme.colors.themeTradingColorAccent,
            )
        }
    }
}

/**
 * The structured product that tracks the theme.
 */
@Composable
internal fun StructuredProductCard(
    product: QuoteItem,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // Here QuoteItem(...) resolves to the composable imported from common.ui, while the parameter
    // type is the model class of the same name. fromItem converts the model into the list quote
    // that the composable draws, and a row tap runs StructuredProductClickAction with this
    // product.
    ThemeTradingCard(title = stringResource(R.string.sq_structured_product)) {
        QuoteItem(
            quote = QuotesDataItem.QuotesList.Quote.fromItem(product),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = StructuredProductClickAction(onQuoteClick, product)),
            onTradeClick = QuoteTradeAction(onTradeClick),
        )
    }
}

/**
 * The quotes of the theme's portfolio with their weights; nothing while they load.
 */
@Composable
internal fun PortfolioCard(
    portfolioList: List<QuotePortfolioItem>,
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // An empty list draws nothing, not even the card's title.
    if (portfolioList.isEmpty()) return
    ThemeTradingCard(title = stringResource(R.string.sq_portfolio)) {
        portfolioList.forEach { portfolioItem ->
            val quote = QuotesDataItem.QuotesList.Quote.fromItem(portfolioItem.quote)
            // The lastSection slot fills the row's trailing part with the formatted weight, placed
            // by the modifier the slot passes in. A row tap hands over the model quote, not the
            // converted one.
            QuoteItem(
                quote = quote,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onQuoteClick(portfolioItem.quote) },
                lastSection = { lastSectionModifier ->
                    Text(
                        text = stringResource(R.string.sq_weight, portfolioItem.weightFormatted),
                        modifier = lastSectionModifier,
                        color = SQTheme.colors.core03,
                        style = SQTheme.typography.captionRegular,
                    )
                },
                onTradeClick = QuoteTradeAction(onTradeClick),
            )
        }
    }
}

/**
 * The description is rendered as HTML under the same title string that the overview's link button
 * uses.
 */
@Composable
internal fun DescriptionCard(theme: ThemeTradingItem) {
    ThemeTradingCard(title = stringResource(R.string.sq_description)) {
        HtmlText(text = theme.description, style = SQTheme.typography.bodyRegular)
    }
}

/**
 * Tiles of the related themes; a tap opens the theme.
 */
@Composable
internal fun RelatedThemesCard(
    relatedThemes: List<RelatedThemeItem>,
    onThemeClick: (RelatedThemeItem) -> Unit,
) {
    ThemeTradingCard(title = stringResource(R.string.sq_related_themes)) {
        // clickable comes before padding, so the vertical padding is part of the tap area; the
        // action object gets both the callback and this theme.
        relatedThemes.forEach { relatedTheme ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = RelatedThemeClickAction(onThemeClick, relatedTheme))
                    .padding(vertical = SQTheme.spacings.small),
            ) {
                Text(text = relatedTheme.title, style = SQTheme.typography.titleSmallMedium)
                Text(
                    text = relatedTheme.categories,
                    color = Color(relatedTheme.color),
                    style = SQTheme.typography.captionMedium,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small)) {
                    Text(text = relatedTheme.formattedPerformance, style = SQTheme.typography.bodyMedium)
                    // Unlike in the overview card, risk and term labels are optional here; a null
                    // resource leaves its text out of the row.
                    relatedTheme.riskLabelRes?.let {
                        Text(text = stringResource(it), color = SQTheme.colors.core03, style = SQTheme.typography.captionRegular)
                    }
                    relatedTheme.termLabelRes?.let {
                        Text(text = stringResource(it), color = SQTheme.colors.core03, style = SQTheme.typography.captionRegular)
                    }
                }
            }
        }
    }
}

/**
 * Shared frame: full width with a baseline horizontal margin, a flat card, baseline inner padding
 * and small spacing between children.
 */
@Composable
private fun ThemeTradingCard(
    title: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation(),
    ) {
        Column(
            modifier = Modifier.padding(SQTheme.spacings.baseline),
            verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.small),
        ) {
            // A null title adds no header; in this file only OverviewCard leaves it out.
            title?.let { ContainerTitle(it) }
            content()
        }
    }
}

/**
 * The label sits on the left and the value slot on the right, pushed apart by SpaceBetween; the
 * inner row lets one value hold several composables.
 */
@Composable
private fun OverviewFigure(label: String, value: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, color = MaterialTheme.colors.onSurface, style = SQTheme.typography.bodyRegular)
        Row(horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.xSmall)) { value() }
    }
}

@Composable
private fun RiskTermLabel(drawableRes: Int, labelRes: Int) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.xSmall),
    ) {
        // Decorative icon with a null contentDescription, sized and tinted by the theme's risk and
        // term values; the label next to it carries the meaning.
        Icon(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier.size(SQTheme.dimensions.themesTradingTermRiskIconSize),
            tint = SQTheme.colors.themeTradingTextIcon,
        )
        Text(text = stringResource(labelRes), style = SQTheme.typography.captionRegular)
    }
}

