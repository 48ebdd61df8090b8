/*
 * Carries a monthly limit as a String, so no numeric check happens at this level.
 */
package com.mivetix.cards.domain.model.monthly_limit

data class MonthlyLimitRequest(
    val limit: String
)
