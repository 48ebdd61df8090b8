package com.mivetix.cards.data.datasource.remote.model.top_up

import com.squareup.moshi.JsonClass

/**
 * Top up card dto to get core top up info
 */
@JsonClass(generateAdapter = true)
data class TopUpDto(
    val alert: Boolean?,
    val alertText: String?,
    val cardLimitData: CardLimitDto,
    val tooltipText: String?,
    val debitAccounts: List<TopUpDebitAccountDto>,
    val feeScheduleText: String?,
    val feeScheduleUrl: String?
)
