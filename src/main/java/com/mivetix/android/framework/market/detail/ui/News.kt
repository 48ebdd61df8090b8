/*
 * Renders the news card on a quote's market detail screen. A Koin-provided NewsViewModel is
 * created for the quote section with the quote's key and a page size of 5. News collects the view
 * model's UI state and language settings and draws a header with a language pill menu. The list
 * goes through UpdateableContent, followed by a show-more button that switches the page size
 * between 5 and 50. The button's expanded and loading flags are local saveable state, and the
 * loading flag resets each time the state flow emits. NewsList draws the items separated by
 * dividers, or a placeholder text when the list is empty.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.withIndex
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.PillMenu
import com.mivetix.android.framework.common.ui.SQDivider
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.ShowMoreButton
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.news.list.presentation.NewsItem
import com.mivetix.android.framework.news.list.presentation.NewsViewModel
import com.mivetix.android.framework.news.list.presentation.model.NewsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem
import com.mivetix.android.framework.tracker.presentation.trackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem

@Composable
fun News(
    quote: QuoteItem,
    modifier: Modifier = Modifier,
    newsViewModel: NewsViewModel = koinViewModel { parametersOf(NewsSectionItem.QUOTE, quote.key, 5) },
    onNewsClick: (NewsItem) -> Unit
) {
    // Each emission carries its index, so a reload that returns an equal list still counts as new.
    val indexedNewsState by remember(newsViewModel) { newsViewModel.uiState.withIndex() }
        .collectAsStateWithLifecycle(IndexedValue(-1, UiState.Loading))
    // The initial value has index -1, so the first real emission (index 0) already counts as a
    // change for the loading key below.
    val newsState = indexedNewsState.value
    // Starts as null, so the language menu stays hidden until the view model supplies its first
    // language model.
    val newsLanguages by newsViewModel.newsLanguages.collectAsState(null)

    Card(
        modifier = modifier.padding(horizontal = SQTheme.spacings.baseline),
        elevation = CardDefaults.noElevation()
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    stringResource(R.string.sq_market_tab_news),
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = SQTheme.spacings.baseline)
                        .padding(top = SQTheme.spacings.baseline),
                    style = SQTheme.typography.footnoteRegular
                )
                // Everything in this block is skipped while the languages are still null.
                newsLanguages?.let { newsLanguagesUiModel ->
                    val newsLanguageList = newsLanguagesUiModel.selectedLanguages.map { stringResource(it.shortLabelRes) }.joinToString()
                    // Read here during composition because the selection callback runs outside
                    // composition, where CompositionLocals cannot be read.
                    val lifecycleOwner = LocalLifecycleOwner.current
                    // With singleSelectionRequired false, any number of languages can be toggled
                    // on or off independently.
                    PillMenu(
                        items = newsLanguagesUiModel.supportedLanguages,
                        itemToStringMapper = { stringResource(it.labelRes) },
                        selectedItems = newsLanguagesUiModel.selectedLanguages,
                        label = newsLanguageList,
                        modifier = Modifier.padding(top = SQTheme.spacings.baseline, end = SQTheme.spacings.baseline),
                        leadingIcon = painterResource(R.drawable.sq_ic_flag_globe),
                        singleSelectionRequired = false,
                        onItemSelected = { newsLanguage, isSelected ->
                            val resourceFlow = newsViewModel.toggleNewsLanguage(newsLanguage, isSelected)
                            resourceFlow.observeResourceOnce(lifecycleOwner) {
                                // the result is ignored
                            }
                        },
                    )
                }
            }
            // Loading, error message, last-updated time and scrolling are all switched off, so the
            // content lambda is the only thing this call draws here.
            UpdateableContent(
                newsState,
                showLastTimeUpdated = false,
                fillMaxSize = false,
                includeVerticalSpacing = false,
                scrollVertically = false,
                showErrorMsg = false,
                showLoading = false,
            ) { newsList ->
                NewsList(newsList, modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = SQTheme.spacings.small),
                onNewsClick)
                // Not keyed, so the expanded flag keeps its value across reloads and configuration
                // changes.
                var areNewsExpanded by rememberSaveable { mutableStateOf(false) }
                // Recomputed only when the list size changes, using the expanded flag at that
                // moment. Collapsed with exactly 5 items shows the button because a full first
                // page may have more. Collapsed with 4 items hides it. Expanded with 12 items
                // shows it so the list can be collapsed. Expanded with 5 items hides it.
                val isButtonVisible by rememberSaveable(newsList.size) {
                    mutableStateOf(
                        if (areNewsExpanded) newsList.size > 5 else newsList.size == 5
                    )
                }
                // Keyed on the emission index, so the spinner resets whenever a reload delivers,
                // even if the list is the same.
                var isLoading by rememberSaveable(indexedNewsState.index) { mutableStateOf(false) }

                // An empty list never shows the button, whatever isButtonVisible holds.
                AnimatedVisibility(visible = newsList.isNotEmpty() && isButtonVisible) {
                    ShowMoreButton(
                        isActive = areNewsExpanded,
                        isLoading = isLoading,
                        onClick = {
                            if (!isLoading) {
                                // Set before changing the page size; the isLoading guard then
                                // ignores further taps until a new emission index recreates this
                                // state as false.
                                isLoading = true
                                areNewsExpanded = !areNewsExpanded
                                if (!areNewsExpanded) {
                                    // Collapsing restores the page size of 5 that the view model
                                    // was created with.
                                    newsViewModel.setPageSize(5)
                                } else {
                                    newsViewModel.setPageSize(50)
                                    // The tracking effect fires only on expansion, not on
                                    // collapse.
                                    trackerEffect(TrackerScreenItem.Market.News.Quote.List)
                                }
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Stateless list renderer; every click is forwarded unchanged to onNewsClick with the tapped item.
 */
@Composable
private fun NewsList(
    newsList: List<NewsItem>,
    modifier: Modifier = Modifier,
    onNewsClick : (NewsItem) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (newsList.isNotEmpty()) {
            newsList.forEachIndexed { index, newsModel ->

                NewsItem(
                    newsModel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable{onNewsClick(newsModel)}
                        .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small)
                )
                // A divider is drawn only between items, never after the last one; with 3 items,
                // dividers follow indices 0 and 1.
                if (index < newsList.lastIndex) {
                    SQDivider()
                }
            }
        } else {
            // Shown when the loaded list is empty, centered under the header.
            Text(
                stringResource(R.string.sq_no_news),
                modifier = Modifier
                    .padding(top = SQTheme.spacings.small, bottom = SQTheme.spacings.baseline)
                    .padding(horizontal = SQTheme.spacings.baseline)
                    .align(Alignment.CenterHorizontally),
                style = SQTheme.typography.captionRegular
            )
        }
    }
}
