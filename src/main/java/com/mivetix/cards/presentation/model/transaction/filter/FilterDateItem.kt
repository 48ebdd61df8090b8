/*
 * Pairs one preset filter period with whether it is the chosen one.
 */
package com.mivetix.cards.presentation.model.transaction.filter

data class FilterDateItem(
    val filterDateType: FilterDateTypeItem,
    val isSelected: Boolean,
)
