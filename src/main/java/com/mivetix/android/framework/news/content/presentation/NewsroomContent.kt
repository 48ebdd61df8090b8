/*
 * Shows the detail screen for one newsroom article. The screen composable gets a view model built
 * from the article id and section, collects its UI state, reports a detail screen to the tracker,
 * and passes the state to UpdateableContent. When an item is loaded, it is drawn as the article
 * card, related quotes and benchmark table. Clicks on quotes, trade actions and linked benchmark
 * entries are reduced to string keys and passed up through the two callbacks. The private
 * composables only lay out data the item already holds and keep no state of their own.
 */
package com.mivetix.android.framework.news.content.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.HtmlText
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.newsroom.content.presentation.NewsroomContentViewModel
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomItem
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The default model comes from Koin with newsId and section as parameters. A caller that passes
 * its own model must make sure it matches the same newsId and section, or the tracker and content
 * will disagree.
 */
@Composable
fun NewsroomContent(
    newsId: String,
    section: NewsroomSectionItem,
    navController: NavController,
    modifier: Modifier = Modifier,
    onQuoteClick: (String) -> Unit,
    onTradeClick: (String) -> Unit,
    model: NewsroomContentViewModel = koinViewModel(
        parameters = {
            parametersOf(newsId, section)
        }
    )
) {
    // The system back press is intercepted here and pops the navigation stack directly, instead of
    // going to any outer back handling.
    BackHandler {
        navController.popBackStack()
    }

    // Collection starts from UiState.Loading, so the first frames show the loading state until the
    // flow emits. Collection pauses while the lifecycle is below started.
    val state by model.uiState.collectAsStateWithLifecycle(UiState.Loading)

    // The screen item is built from the section with isDetail = true, which marks this as the
    // detail view rather than the list view. TrackerEffect decides when it is actually sent.
    TrackerEffect(with(TrackerScreenItem) { section.toNewsScreen(isDetail = true) })

    // Scrolling and the bottom padding sit on the modifier given to UpdateableContent. The end of
    // the scroll area is therefore padded by the bottom bar elevation height.
    UpdateableContent(
        uiState = state,
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                bottom = SQTheme.dimensions.bottomBarElevationHeight,
            ),
    ) { news ->
        NewsContent(news)

        // The quote click and the trade click both forward the same key, it.item.key. Only the
        // callback chosen differs.
        RelatedQuotes(
            quotes = news.quotes,
            onQuoteClick = { onQuoteClick(it.item.key) },
            onTradeClick = { onTradeClick(it.item.key) }
        )

        // An entry whose stockKey is null is silently ignored, even if its row was clickable.
        BenchmarkData(
            list = news.benchmarks,
            onEntryClick = { entry ->
                entry.stockKey?.let { onQuoteClick(it) }
            }
        )
    }
}

@Composable
private fun NewsContent(
    item: NewsroomItem,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.noElevation()
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = SQTheme.spacings.baseline,
                vertical = SQTheme.spacings.small
            ),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = item.title,
                style = SQTheme.typography.titleSmallRegular
            )
            // The publication line is right-aligned under the title, with a small gap above it.
            Text(
                text = item.getPublicationInfo(),
                style = SQTheme.typography.captionRegular,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = SQTheme.spacings.small)
            )

            // The article body is HTML and is rendered by HtmlText between baseline gaps above and
            // below.
            HtmlText(
                item.html,
                style = SQTheme.typography.bodyRegular,
                modifier = Modifier.padding(top = SQTheme.spacings.baseline, bottom = SQTheme.spacings.baseline),
            )
        }
    }
}

@Composable
private fun BenchmarkData(
    list: List<NewsroomItem.BenchmarkItem>,
    modifier: Modifier = Modifier,
    onEntryClick: (item: NewsroomItem.BenchmarkItem.EntryItem) -> Unit
) {
    // An empty list returns before anything is composed, so no card and no "benchmark data" header
    // appear.
    if (list.isEmpty()) return

    Card(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.noElevation()
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.sq_benchmark_data),
                modifier = Modifier
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .padding(top = SQTheme.spacings.baseline),
                style = SQTheme.typography.footnoteRegular
            )

            // A divider goes before every category except the first, and another above each entry.
            // For example, two categories with two entries each give 1 + 2 + 2 = 5 dividers.
            list.forEachIndexed { index, item ->
                if (index != 0) SQDivider()
                BenchmarkCategory(
                    category = item.category,
                    modifier = Modifier.padding(SQTheme.spacings.baseline)
                )

                item.entries.forEach { entry ->
                    SQDivider()
                    BenchmarkEntry(
                        item = entry,
                        modifier = Modifier.padding(
                            horizontal = SQTheme.spacings.baseline,
                            vertical = SQTheme.spacings.small
                        ),
                        onEntryClick = onEntryClick
                    )
                }
            }
        }
    }
}

@Composable
private fun BenchmarkCategory(
    category: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = category,
        modifier = modifier,
        style = SQTheme.typography.titleSmallRegular
    )
}

@Composable
private fun BenchmarkEntry(
    item: NewsroomItem.BenchmarkItem.EntryItem,
    modifier: Modifier = Modifier,
    onEntryClick: (item: NewsroomItem.BenchmarkItem.EntryItem) -> Unit
) {
    // The inherited color is captured before it is overridden, so the nested provider below can
    // restore it for the price and change.
    val defaultContentColor = LocalContentColor.current
    val color = if (item.hasLinkedProduct) MaterialTheme.colors.secondary else defaultContentColor
    CompositionLocalProvider(LocalContentColor provides color) {
        // The clickable modifier comes before the caller's padding, so the padded area is part of
        // the tap target. The row only reacts to taps when hasLinkedProduct is true.
        Row(
            modifier = Modifier
                .clickable(enabled = item.hasLinkedProduct) { onEntryClick(item) }
                .then(modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights 2:2:1 give the name and the spot price two fifths of the row width each,
            // and the change one fifth.
            Text(
                text = item.name,
                modifier = Modifier.weight(2f),
                style = SQTheme.typography.bodyRegular
            )
            // Price and change keep the default content color; only the name is highlighted
            CompositionLocalProvider(LocalContentColor provides defaultContentColor) {
                Text(
                    text = item.spotPrice,
                    textAlign = TextAlign.End,
                    modifier = Modifier.weight(2f),
                    style = SQTheme.typography.bodyMedium
                )
                Text(
                    text = item.change,
                    textAlign = TextAlign.End,
                    modifier = Modifier.weight(1f),
                    style = SQTheme.typography.bodyMedium
                )
            }
        }
    }
}
