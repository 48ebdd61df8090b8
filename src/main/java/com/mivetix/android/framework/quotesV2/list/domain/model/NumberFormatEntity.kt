package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * The smallest price step and quantity step of an instrument (crypto pairs), as text; null when
 * not set.
 */
data class NumberFormatEntity(
    val minQuoteIncrement: String?,
    val minBaseIncrement: String?,
)
