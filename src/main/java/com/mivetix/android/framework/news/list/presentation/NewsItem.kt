/*
 * Renders one news entry as a headline, its date below, and an optional image pinned to the right
 * edge, all placed with ConstraintLayout. The headline's end is tied to the image's start. When
 * the entry has no image URL, the image is set to Gone and the headline stretches to the parent's
 * end. The date copies the headline's horizontal bounds, and unread entries use a heavier headline
 * weight.
 */
package com.mivetix.android.framework.news.list.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import coil.compose.AsyncImage
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.news.list.presentation.model.NewsItem

@Composable
internal fun NewsItem(
    news: NewsItem,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        val spacings = SQTheme.spacings
        val (headlineRef, dateRef, imageRef) = createRefs()
        // Only the image at index 0 is shown, and a null result hides the image slot.
        val imageUrl = news.getImageUrl(0)
        val headline = news.headline

        Text(
            text = headline,
            modifier = Modifier.constrainAs(headlineRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                // When the image is Gone, goneMargin 0.dp replaces the baseline gap, so the
                // headline reaches the parent's end with no trailing space.
                end.linkTo(imageRef.start, margin = spacings.baseline, goneMargin = 0.dp)
                width = Dimension.fillToConstraints
            },
            fontWeight = if (news.isRead) FontWeight.W400 else FontWeight.W500,
            style = SQTheme.typography.titleSmallRegular
        )

        Text(
            text = news.date,
            modifier = Modifier.constrainAs(dateRef) {
                // Linking to both headline edges with fillToConstraints keeps the date exactly as
                // wide as the headline, whether or not an image is present.
                start.linkTo(headlineRef.start)
                top.linkTo(headlineRef.bottom, margin = spacings.small)
                end.linkTo(headlineRef.end)
                width = Dimension.fillToConstraints
            },
            style = SQTheme.typography.captionRegular
        )

        AsyncImage(
            modifier = Modifier
                .constrainAs(imageRef) {
                    end.linkTo(parent.end)
                    // Gone removes the image from measurement, so an entry with a null URL takes
                    // no space for it.
                    visibility = when (imageUrl) {
                        null -> Visibility.Gone
                        else -> Visibility.Visible
                    }
                }
                .clip(MaterialTheme.shapes.small),
            model = imageUrl,
            contentDescription = headline
        )
    }
}
