package com.mivetix.android.framework.quotesV2.fullquote.domain.model

/**
 * A value on a scale from 1 to [range], e.g. a risk class 3 of 7.
 */
data class FullquoteRangeEntity(
    val range: Int,
    val value: Int,
)
