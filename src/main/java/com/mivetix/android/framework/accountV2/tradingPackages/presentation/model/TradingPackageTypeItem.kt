/*
 * Gives each package type a label string resource.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageTypeEntity

enum class TradingPackageTypeItem(@StringRes val labelRes: Int) {
    FREE_CASH(R.string.sq_trading_package_credit),
    FREE_TRADE(R.string.sq_trading_package_flat_trade),
    UNKNOWN(R.string.sq_type);

    companion object {
        /**
         * Resolves by name with valueOf, so every TradingPackageTypeEntity constant needs an item
         * of the same name, or this throws IllegalArgumentException.
         */
        fun fromEntity(entity: TradingPackageTypeEntity): TradingPackageTypeItem = valueOf(entity.name)
    }
}
