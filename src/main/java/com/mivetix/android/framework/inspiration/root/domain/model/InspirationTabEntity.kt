/*
 * Domain-side tab kinds; each name must also exist in InspirationTabItem, because tabs are
 * converted by name.
 */
package com.mivetix.android.framework.inspiration.root.domain.model

enum class InspirationTabEntity {
    INVESTMENT_INSPIRATION,
    PF_PROMOTIONS,
    THEMES_TRADING,
    TREND_RADAR
}
