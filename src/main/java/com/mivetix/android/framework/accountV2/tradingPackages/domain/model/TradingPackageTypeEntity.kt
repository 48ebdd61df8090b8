/*
 * Package types; TradingPackagesItem drops UNKNOWN packages from the active list.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.domain.model

enum class TradingPackageTypeEntity {
    FREE_CASH,
    FREE_TRADE,
    UNKNOWN
}
