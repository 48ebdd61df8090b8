package com.mivetix.android.framework.trading.mask.domain.model

/**
 * One choice of a selection field: the text shown and the value sent.
 */
data class OptionEntity(
    val label: String,
    val value: String
)
