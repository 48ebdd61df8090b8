/*
 * Composable body of a news card: a row with the region and language menus, then the news rows.
 * Region changes go straight to the view model, and a tapped row is reported together with the
 * region chosen at the moment of the tap.
 */
package com.mivetix.android.framework.news.list.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.mivetix.android.framework.common.extensions.observeResourceOnce
import com.mivetix.android.framework.common.ui.BottomRoundedLazyListOrDefault
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.news.list.presentation.model.NewsItem
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionItem
import com.mivetix.android.framework.news.list.presentation.model.NewsRegionsSettingsItem

/**
 * Region and language menus above the news rows; a tapped row is reported with the region shown.
 */
@Composable
internal fun NewsCardContent(
    news: List<NewsItem>,
    model: NewsViewModel,
    newsRegionsState: State<NewsRegionsSettingsItem?>,
    onNewsClick: (NewsItem, NewsRegionItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read during composition because the click callback below has no composable scope, yet must
    // observe the LiveData returned by setSelectedRegion.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Read once per composition, so the menu and the row clicks use the same value. While it is
    // null, for example before the first settings arrive, taps on rows do nothing.
    val newsRegions = newsRegionsState.value
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SQTheme.spacings.baseline)
                .padding(top = SQTheme.spacings.baseline),
            horizontalArrangement = Arrangement.spacedBy(SQTheme.spacings.small)
        ) {
            // The handler given to observeResourceOnce is empty, so the outcome of the region
            // write is not shown here. The list follows the new region only through the flows it
            // reads.
            NewsRegions(
                newsRegionsSettings = newsRegions,
                onSelectedRegionChange = { region ->
                    model.setSelectedRegion(region).observeResourceOnce(lifecycleOwner) {}
                }
            )
            NewsLanguages(newsViewModel = model)
        }
        // The rows are passed as the list's items, and ComposableSingletonsNewsList.NoNewsMessage
        // is passed as its default content.
        BottomRoundedLazyListOrDefault(
            items = news,
            default = ComposableSingletonsNewsList.NoNewsMessage,
        ) { _, item ->
            NewsItem(
                news = item,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { newsRegions?.let { onNewsClick(item, it.selectedRegion) } }
                    .padding(horizontal = SQTheme.spacings.baseline, vertical = SQTheme.spacings.small)
            )
        }
    }
}
