/*
 * Holds a card's name, number and three amount fields from JSON; each property is nullable and
 * defaults to null.
 */
package com.mivetix.cards.data.datasource.remote.model.card_overview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardOverviewDto(
    val cardName: String? = null,
    val cardNumber: String? = null,
    val monthlyLimit: FieldOverviewDto? = null,
    val availableAmount: FieldOverviewDto? = null,
    val spentAmount: FieldOverviewDto? = null
)
