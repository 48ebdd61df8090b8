package com.mivetix.android.framework.accountV2.tradingPackages.presentation.model

import android.os.Parcelable
import com.mivetix.android.framework.accountV2.tradingPackages.domain.model.TradingPackageOrderPriceEntity
import kotlinx.parcelize.Parcelize

/**
 * A price without a value has no item: the table shows "-" for it.
 */
@Parcelize
data class TradingPackageOrderPriceItem(
    val value: String,
    val currency: String?
) : Parcelable {
    companion object {
        fun fromEntity(entity: TradingPackageOrderPriceEntity?): TradingPackageOrderPriceItem? =
            entity?.value?.let { TradingPackageOrderPriceItem(value = it.toString(), currency = entity.currency) }
    }
}
