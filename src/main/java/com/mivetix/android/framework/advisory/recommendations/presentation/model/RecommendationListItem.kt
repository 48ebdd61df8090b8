package com.mivetix.android.framework.advisory.recommendations.presentation.model

import com.mivetix.android.framework.advisory.recommendations.domain.model.RecommendationEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuoteItem

/**
 * A row of the recommendations: a header naming a group, or a recommended quote.
 */
sealed interface RecommendationListItem {

    data class Header(val title: String) : RecommendationListItem {
        val label: String
            get() = title
    }

    /**
     * [displayDivider] is false for the last row of a group.
     */
    data class Recommendation(
        val algorithmId: Int,
        val displayDivider: Boolean,
        val quote: QuoteItem,
        val recommendationId: Int,
    ) : RecommendationListItem

    companion object {
        /**
         * Groups the recommendations under a header per first label, in the order the groups first
         * appear; recommendations without a label go under [defaultTitle].
         */
        fun fromEntities(entities: List<RecommendationEntity>, defaultTitle: String): List<RecommendationListItem> =
            entities
                .groupBy { it.labels.firstOrNull() ?: defaultTitle }
                .flatMap { (title, group) ->
                    listOf<RecommendationListItem>(Header(title)) + group.mapIndexed { index, entity ->
                        Recommendation(
                            algorithmId = entity.algorithmId,
                            displayDivider = index < group.lastIndex,
                            quote = QuoteItem.fromEntity(entity.quote),
                            recommendationId = entity.recommendationId,
                        )
                    }
                }
    }
}
