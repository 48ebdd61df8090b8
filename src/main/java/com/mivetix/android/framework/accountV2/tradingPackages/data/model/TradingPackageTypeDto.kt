/*
 * Enumerates package types and converts them to the domain enum.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.data.model

import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageTypeEntity

enum class TradingPackageTypeDto {
    FREE_CASH,
    FREE_TRADE,
    UNKNOWN;

    /**
     * Matching is by constant name, so TradingPackageTypeEntity needs each of these names or
     * enumValueOf throws IllegalArgumentException.
     */
    fun toEntity(): TradingPackageTypeEntity {
        return enumValueOf(this.name)
    }
}
