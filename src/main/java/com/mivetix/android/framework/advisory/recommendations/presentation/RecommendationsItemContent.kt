/*
 * Renders one entry of a mixed list of headers and recommendations, and checks the next entry to
 * decide whether a recommendation gets a divider.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.runtime.Composable
import com.mivetix.android.framework.advisory.recommendations.presentation.model.RecommendationListItem

@Composable
internal fun RecommendationsItemContent(
    items: List<RecommendationListItem>,
    index: Int,
    onRecommendationClick: (RecommendationListItem.Recommendation) -> Unit,
) {
    // The index must lie within items, or this lookup throws.
    val item = items[index]

    val isFollowedByHeader = items.getOrNull(index + 1) is RecommendationListItem.Header

    // This is true only for the final position. With items Header, Rec, Rec, Header, Rec, index 1
    // shows a divider, index 2 does not because a header follows, and index 4 does not because it
    // is last.
    val isLastRecommendation = when {
        index == items.lastIndex -> true
        else -> false
    }

    when (item) {
        is RecommendationListItem.Header -> RecommendationHeader(item.label)
        is RecommendationListItem.Recommendation -> RecommendationQuote(
            quote = item.quote,
            // No separator before a header or after the last item
            displayDivider = isFollowedByHeader.not() && isLastRecommendation.not(),
            onRecommendationClick = { onRecommendationClick(item) },
        )
        else -> {}
    }
}
