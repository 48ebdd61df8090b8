package com.mivetix.android.framework.trading.mask.domain.model

/**
 * Another exchange the instrument can be traded on; [id] is its exchange id.
 */
data class AlternativeMarketEntity(
    val id: Int,
    val selected: Boolean,
    val label: String
) {
    fun isSelected(): Boolean = selected
}
