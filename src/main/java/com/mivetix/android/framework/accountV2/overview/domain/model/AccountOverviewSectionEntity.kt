/*
 * Describes one overview section as a value string with its currency, a warning flag and an Id.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

data class AccountOverviewSectionEntity(
    val currency: String,
    val hasWarning: Boolean,
    val id: Id,
    val value: String,
) {
    /**
     * Every section is keyed by one of these five fixed kinds.
     */
    enum class Id { ASSETS, BUYING_POWER, CASH, CRYPTOCURRENCIES, MARGIN }
}
