/*
 * Groups three boolean flags for the add money, cryptocurrencies and margin sections.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

data class SectionsFlagsEntity(
    val hasAddMoney: Boolean,
    val hasCryptocurrencies: Boolean,
    val hasMargin: Boolean,
)
