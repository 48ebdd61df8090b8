package com.mivetix.android.framework.disclaimer.domain.model

/**
 * One answer of a radio question: the text shown and the value sent.
 */
data class DisclaimerOptionEntity(
    val label: String,
    val value: String
)
