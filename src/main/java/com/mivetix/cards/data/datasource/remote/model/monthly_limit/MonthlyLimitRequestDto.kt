/*
 * Wraps a monthly limit for sending; the limit string is copied unchanged.
 */
package com.mivetix.cards.data.datasource.remote.model.monthly_limit

import com.mivetix.cards.domain.model.monthly_limit.MonthlyLimitRequest

data class MonthlyLimitRequestDto(
    val limit: String,
)

fun MonthlyLimitRequest.toDto() = MonthlyLimitRequestDto(limit = limit)
