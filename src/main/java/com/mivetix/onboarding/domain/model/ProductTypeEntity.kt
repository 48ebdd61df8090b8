/*
 * Enumerates three product types: TRADING, FOREX and INVEST_EASY, in that order.
 */
package com.mivetix.onboarding.domain.model

enum class ProductTypeEntity {
    TRADING, FOREX, INVEST_EASY
}
