/*
 * Builds the advisory recommendations screen in Compose. The entry composable collects the view
 * model's UI state, hands it to UpdateableContent together with a refresh callback, and sends each
 * recommendation tap through a tracking call before passing the quote to the caller. The list
 * variant shows header and quote rows in a lazy column and ends with a rotation hint. The table
 * variant opens a full-screen dialog whose segmented control switches between landscape list types
 * with an animated transition. Click handling goes down as lambdas, and each row reports its own
 * item back up.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.mivetix.android.framework.R
import com.mivetix.android.framework.advisory.recommendations.presentation.model.RecommendationListItem
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.QuoteItem as QuoteRow
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SegmentedControl
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.itemsBottomRounded
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.market.quotes.ui.model.LandscapeQuoteListTypeItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesDataItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

@Composable
fun AdvisoryRecommendations(
    modifier: Modifier = Modifier,
    model: AdvisoryRecommendationsViewModel = koinViewModel(),
    onQuoteClick: (QuoteItem) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // Both tracking calls pass this owner to observeResourceOnce, so the observation is tied to
    // the host's lifecycle and not to a coroutine in this composable.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Until the first emission the state reads as Loading. Collection pauses while the lifecycle
    // is below STARTED and resumes after that.
    val uiState by model.uiState.collectAsStateWithLifecycle(initialValue = UiState.Loading)

    val urlHandler = LocalUriHandler.current
    // Tracking starts before the caller's quote callback runs. The empty observer drops the
    // tracking result, so opening the quote never waits on it or depends on it.
    val onRecommendationClick: (RecommendationListItem.Recommendation) -> Unit = {
        model.trackRecommendationClickEvent(it)
            .observeResourceOnce(lifecycleOwner) {}
        onQuoteClick(it.quote)
    }

    TrackerEffect(item = TrackerScreenItem.Inspiration.InvestmentInspiration.Recommendations)

    // The display mode that UpdateableContent gives the content lambda goes to the content
    // unchanged. Refresh requests go straight to the view model.
    UpdateableContent(
        uiState = uiState,
        onRefresh = { model.refreshRecommendations() },
        modifier = modifier,
    ) { displayMode ->
        Card(
            elevation = CardDefaults.noElevation(),
        ) {
            AdvisoryRecommendationsContent(
                displayMode = displayMode,
                onRecommendationClick = onRecommendationClick,
                onTradeClick = onTradeClick,
            )
        }
        // This call sits inside the content lambda, so it runs once when that content enters
        // composition. The empty observer means the result is ignored.
        LaunchedEffect(Unit) {
            model.trackRecommendationsFetchEvent().observeResourceOnce(lifecycleOwner) {}
        }
    }
}

/**
 * Takes no data and shows only the fixed no-recommendations string, centered in caption style.
 */
@Composable
internal fun EmptyAdvisoryQuoteList(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(R.string.sq_advisory_no_recommendations),
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = SQTheme.typography.captionRegular,
    )
}

@Composable
internal fun RecommendationsTable(
    recommendations: List<RecommendationListItem>,
    modifier: Modifier = Modifier,
    onRecommendationClick: (RecommendationListItem.Recommendation) -> Unit,
    onTradeClick: (QuoteItem) -> Unit,
) {
    // The empty dismiss handler ignores back presses and outside taps, so the dialog stays open
    // for as long as this composable is in composition. Turning off the platform default width
    // lets fillMaxSize below cover the whole window.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SQTheme.colors.container),
        ) {
            // rememberSaveable keeps the chosen list type across configuration changes. The first
            // enum entry is the starting value, so the enum needs at least one entry, because
            // first() throws on an empty list.
            var landscapeViewState by rememberSaveable {
                mutableStateOf(LandscapeQuoteListTypeItem.entries.first())
            }

            // The control gets every entry, a label taken from each entry's title resource, and
            // the current selection. The trailing lambda stores the picked item, which recomposes
            // the AnimatedContent below.
            SegmentedControl(
                LandscapeQuoteListTypeItem.entries,
                { item -> stringResource(item.titleRes) },
                landscapeViewState,
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = SQTheme.spacings.small),
            ) { landscapeViewState = it }

            // A change of the selected type animates from the old table to the new one. The label
            // only names the transition for tooling.
            AnimatedContent(
                targetState = landscapeViewState,
                label = "advisory_recommendations_table_heatmap_transition",
            ) { listType ->
                RecommendationsTableContent(
                    quoteListType = listType,
                    recommendations = recommendations,
                    onRecommendationClick = onRecommendationClick,
                    onTradeClick = onTradeClick,
                )
            }
        }
    }
}

@Composable
internal fun RecommendationsList(
    recommendations: List<RecommendationListItem>,
    modifier: Modifier = Modifier,
    onRecommendationClick: (RecommendationListItem.Recommendation) -> Unit,
) {
    LazyColumn(modifier = modifier) {
        // Each row's click lambda captures its own item, so the callback gets the whole
        // Recommendation rather than only its quote.
        itemsBottomRounded(recommendations) { item ->
            when (item) {
                is RecommendationListItem.Header -> RecommendationHeader(text = item.title)
                is RecommendationListItem.Recommendation -> RecommendationQuote(
                    quote = item.quote,
                    displayDivider = item.displayDivider,
                    onRecommendationClick = { onRecommendationClick(item) },
                )
            }
        }
        // This row is added after every recommendation, so it renders last. Its fixed key keeps it
        // a stable single item when the list above changes.
        item(key = "RotationInfo") {
            QuoteListRotationInfo()
        }
    }
}

@Composable
internal fun RecommendationQuote(
    quote: QuoteItem,
    displayDivider: Boolean,
    modifier: Modifier = Modifier,
    onRecommendationClick: () -> Unit,
) {
    // Converts the list model quote into the type QuoteRow takes. The result is not remembered, so
    // the conversion runs on every recomposition.
    val quoteItem = QuotesDataItem.QuotesList.Quote.fromItem(quote)
    Column(modifier = modifier) {
        QuoteRow(
            quoteItem,
            Modifier
                .fillMaxWidth()
                .clickable { onRecommendationClick() },
        )
        // The divider depends on the item's own flag, so whoever builds the list decides which
        // rows are separated.
        if (displayDivider) {
            SQDivider()
        }
    }
}

@Composable
internal fun RecommendationHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Long titles are cut to one line with an ellipsis instead of wrapping, which keeps each
    // header the same height.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small,
            ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = SQTheme.typography.footnoteMedium,
    )
}
