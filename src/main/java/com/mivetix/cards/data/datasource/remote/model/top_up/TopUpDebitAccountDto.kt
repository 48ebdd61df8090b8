package com.mivetix.cards.data.datasource.remote.model.top_up

import com.squareup.moshi.JsonClass

/**
 * Portfolio a top-up can be debited from.
 */
@JsonClass(generateAdapter = true)
data class TopUpDebitAccountDto(
    val portfolioId: String,
    val amount: Double,
    val currency: String,
    val accountName: String,
    val portfolioType: String,
)
