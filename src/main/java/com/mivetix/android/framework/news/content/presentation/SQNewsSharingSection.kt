/*
 * Renders a rounded, tinted share button for one news item. A tap first records an analytics share
 * event chosen by the item's section, then hands a link from the sharing view model, built from
 * the id and section, to the context's share helper. Both view models default to Koin-provided
 * instances, so callers or previews can pass their own.
 */
package com.mivetix.android.framework.news.content.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R
import com.mivetix.android.framework.common.extensions.share
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.news.list.presentation.model.NewsSectionItem
import com.mivetix.android.framework.sharing.SharingViewModel
import com.mivetix.android.framework.tracker.presentation.TrackerViewModel
import com.mivetix.android.framework.tracker.presentation.model.TrackerAnalyticsEventItem
import com.mivetix.android.framework.tracker.presentation.model.TrackerScreenItem
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun SQNewsSharingSection(
    newsId: String,
    section: NewsSectionItem,
    modifier: Modifier = Modifier,
    sharingViewModel: SharingViewModel = koinViewModel(),
    trackerViewModel: TrackerViewModel = koinViewModel(),
) {
    // The context is read here during composition because a CompositionLocal cannot be read inside
    // the non-composable click lambda below.
    val context = LocalContext.current
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(SQTheme.spacings.medium))
            .background(SQTheme.colors.core07, RoundedCornerShape(SQTheme.spacings.medium))
            .clickable {
                // The when has no else branch, so it must cover every section and a new section
                // will not compile until it is mapped here. Quote sections log a full-quote event
                // rather than a news share with a screen.
                val shareByScreen = when (section) {
                    NewsSectionItem.GLOBAL -> TrackerAnalyticsEventItem.News.Share(TrackerScreenItem.News.Global)
                    NewsSectionItem.MARKET_RUMORS -> TrackerAnalyticsEventItem.News.Share(TrackerScreenItem.News.Rumors)
                    NewsSectionItem.AGENDA -> TrackerAnalyticsEventItem.News.Share(TrackerScreenItem.News.Agenda)
                    NewsSectionItem.DAILY_TOP_NEWS -> TrackerAnalyticsEventItem.News.Share(TrackerScreenItem.News.Daily)
                    NewsSectionItem.QUOTE -> TrackerAnalyticsEventItem.Fullquote.NewsShare
                }

                // The event is tracked on each tap, before the share link is even requested.
                trackerViewModel.trackEvent(shareByScreen)
                // The link is built at click time, not during composition, so it reflects the
                // current newsId and section.
                context.share(
                    title = "",
                    subtitle = "",
                    url = sharingViewModel.getNewsShareLink(newsId, section)
                )
            }
            .padding(horizontal = SQTheme.spacings.large, vertical = SQTheme.spacings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val content = stringResource(R.string.sq_news_share)
        // Each child centres itself vertically, which overrides the Row's Top alignment.
        Text(
            text = content,
            style = SQTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(end = SQTheme.spacings.small)
                .align(Alignment.CenterVertically)
        )
        // The icon uses the current content color, so it follows the text color.
        Icon(
            modifier = Modifier.align(Alignment.CenterVertically),
            painter = painterResource(id = R.drawable.sq_ic_share),
            contentDescription = stringResource(R.string.sq_share),
            tint = LocalContentColor.current,
        )
    }
}
