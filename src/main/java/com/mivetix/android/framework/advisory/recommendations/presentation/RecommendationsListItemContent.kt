/*
 * Renders one row of a lazy recommendations list, chosen by index. Rows before the last index of
 * itemsInlined are drawn as a header or a quote row, with an optional trailing divider. Every
 * later row goes to RecommendationsListBottomContent inside a bottom-rounded layout. Whether a
 * quote row draws its own divider depends on the entry after it in recommendations.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.advisory.recommendations.presentation.model.RecommendationListItem
import com.mivetix.android.framework.common.ui.BottomRoundedCollectionLayout
import com.mivetix.android.framework.common.ui.SQDivider

 @Composable
 internal fun LazyItemScope.RecommendationsListItemContent(
  index: Int,
  items: List<RecommendationListItem>,
  itemsInlined: List<RecommendationListItem>,
  useDivider: Boolean,
  recommendations: List<RecommendationListItem>,
  onRecommendationClick: (
   item: RecommendationListItem.Recommendation,
  ) -> Unit,
 ) {
  // items[index] throws if index is outside items, because nothing here checks bounds.
  val item = items[index]

  // The comparison is strict. With 5 inlined entries (lastIndex 4), indices 0 to 3 take this
  // branch and index 4 goes to the bottom layout. An empty itemsInlined has lastIndex -1, so every
  // index goes to the bottom layout.
  if (index < itemsInlined.lastIndex) {
   val inlined = item as RecommendationListItem
   // The neighbour is read from recommendations, not items. getOrNull returns null past the end,
   // which counts as no header next.
   val nextRecommendationItem = recommendations.getOrNull(index + 1)
   val hasHeaderNext = nextRecommendationItem is RecommendationListItem.Header
   val isLastCell = index == recommendations.lastIndex
   when (inlined) {
    is RecommendationListItem.Header -> {
     RecommendationHeader(
      label = inlined.label
     )
    }

    is RecommendationListItem.Recommendation -> {
     // A quote draws its own divider only when no header follows it and it is not the last entry.
     // For example, index 2 with a Header at index 3 gets no divider.
     RecommendationQuote(
      item = inlined.quote,
      showDivider = !hasHeaderNext && !isLastCell,
      onClick = { onRecommendationClick(inlined) },
     )
    }

    else -> {
     // Other item types render nothing
    }
   }
   // This divider is added after any row in this branch, including headers and items that render
   // nothing.
   if (useDivider) {
    SQDivider()
   }
  } else {
   // The last item is wrapped in the bottom-rounded layout
   BottomRoundedCollectionLayout {
    RecommendationsListBottomContent(
     index = index,
     item = item,
     recommendations = recommendations,
     onRecommendationClick = onRecommendationClick,
    )
   }
  }
 }
