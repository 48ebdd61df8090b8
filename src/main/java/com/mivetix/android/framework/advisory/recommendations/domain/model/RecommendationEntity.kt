/*
 * Value pairing one QuoteEntity with its recommendation and algorithm ids, a display rank and
 * labels.
 */
package com.mivetix.android.framework.advisory.recommendations.domain.model

import com.mivetix.android.framework.quotesV2.list.domain.model.QuoteEntity

/**
 * Generated equals and copy cover all five fields, including the nested quote.
 */
data class RecommendationEntity(
    val algorithmId: Int,
    val displayRank: Int,
    val labels: List<String>,
    val quote: QuoteEntity,
    val recommendationId: Int
)
