/*
 * Shows the news of one newsroom section as a Compose screen. NewsroomList gets a
 * NewsroomViewModel from Koin, seeded with the section, collects its UI state and passes it to
 * UpdateableContent, whose refresh action calls refreshNews. The news list is laid out in a
 * top-rounded card as a lazy list of private NewsroomItem rows, and each row forwards taps to
 * onNewsClick. Back handling and screen tracking are set up next to the content.
 */
package com.mivetix.android.framework.news.list.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivetix.android.framework.common.ui.BottomRoundedLazyListOrDefault
import com.mivetix.android.framework.common.ui.CardDefaults
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.UpdateableContent
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.newsroom.list.presentation.NewsroomViewModel
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomItem
import com.mivetix.android.framework.newsroom.list.presentation.model.NewsroomSectionItem
import com.mivetix.android.framework.tracker.presentation.TrackerEffect
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun NewsroomList(
    section: NewsroomSectionItem,
    onNewsClick: (NewsroomItem) -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    newsroomViewModel: NewsroomViewModel = koinViewModel {
        // The section is passed to Koin as a parameter for building the view model.
        parametersOf(
            section,
        )
    },
) {
    // While this is composed, system back is taken over and sent to onBackPressed.
    BackHandler(onBack = onBackPressed)

    // Starts as Loading until the flow emits, and collection follows the lifecycle.
    val state by newsroomViewModel.uiState.collectAsStateWithLifecycle(UiState.Loading)

    // with brings TrackerScreenItem into scope so its toNewsScreen extension can build the screen
    // to report.
    TrackerEffect(with(TrackerScreenItem) { section.toNewsScreen(false) })

    UpdateableContent(
        uiState = state,
        modifier = modifier,
        onRefresh = { newsroomViewModel.refreshNews() },
    ) { newsList ->
        Card(
            shape = SQTheme.shapes.rectangleTopRounded,
            elevation = CardDefaults.noElevation(),
        ) {
            // The default slot is an empty lambda.
            BottomRoundedLazyListOrDefault(
                items = newsList,
                default = {},
            ) { _, news ->
                NewsroomItem(
                    item = news,
                    modifier = Modifier.clickable { onNewsClick(news) },
                )
            }
        }
    }
}

@Composable
private fun NewsroomItem(
    item: NewsroomItem,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(
            horizontal = SQTheme.spacings.baseline,
            vertical = SQTheme.spacings.small
        ),
        verticalArrangement = Arrangement.spacedBy(SQTheme.spacings.xSmall),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = item.title,
            style = SQTheme.typography.titleSmallRegular
        )
        // A null shortVersion shows as empty text, and long text is cut at three lines with an
        // ellipsis.
        Text(
            text = item.shortVersion.orEmpty(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = SQTheme.typography.bodyRegular
        )
        // Aligned to the end, unlike the other texts, which use the column's Start alignment.
        Text(
            text = item.getPublicationInfo(),
            modifier = Modifier.align(Alignment.End),
            style = SQTheme.typography.captionRegular
        )
    }
}
