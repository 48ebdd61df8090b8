/*
 * Holds the minimum quote and base increments as nullable strings and converts back to the domain
 * entity.
 */
package com.mivetix.android.framework.quotesV2.list.presentation.model

import com.mivetix.android.framework.quotesV2.list.domain.model.NumberFormatEntity

/**
 * Presentation model for number formatting.
 */
data class NumberFormatItem(
    val minQuoteIncrement: String?,
    val minBaseIncrement: String?
) {
    /**
     * Copies both fields as they are, so null increments stay null in the entity.
     */
    fun toEntity(): NumberFormatEntity {
        return NumberFormatEntity(
            minQuoteIncrement = minQuoteIncrement,
            minBaseIncrement = minBaseIncrement
        )
    }
}
