/*
 * One amount field: display text, numeric value and currency, all nullable and defaulting to null.
 */
package com.mivetix.cards.data.datasource.remote.model.card_overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FieldOverviewDto(
    val text: String? = null,
    val value: Double? = null,
    val currency: String? = null
)
