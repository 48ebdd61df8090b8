/*
 * Wraps the card configuration list; Moshi generates its JSON adapter.
 */
package com.mivetix.cards.data.datasource.remote.model.card_configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardConfigurationDto(
    val cardConfigList: List<CardConfigListDto>
)
