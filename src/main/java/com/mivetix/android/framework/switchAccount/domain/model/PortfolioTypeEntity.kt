/*
 * Names the portfolio kinds that PortfolioDetailsEntity.type can hold.
 */
package com.mivetix.android.framework.switchAccount.domain.model

enum class PortfolioTypeEntity {
    E_PORTFOLIO,
    EPB,
    FOREX,
    SAVING,
    THIRD_PILLAR,
    INVEST_EASY,
    TRADING
}
