/*
 * Pairs a margin source name with its value, both held as strings.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

data class MarginDetailsEntity(
    val marginSourceName: String,
    val value: String,
)
