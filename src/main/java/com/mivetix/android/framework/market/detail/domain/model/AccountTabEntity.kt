package com.mivetix.android.framework.market.detail.domain.model

/**
 * Tabs of the account card on the quote detail screen.
 */
enum class AccountTabEntity {
    ASSETS,
    OPEN_ORDERS,
    TRANSACTIONS,
}
