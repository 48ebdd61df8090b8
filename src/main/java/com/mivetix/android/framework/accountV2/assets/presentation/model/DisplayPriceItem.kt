package com.mivetix.android.framework.accountV2.assets.presentation.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.assets.domain.model.AssetEntity

/**
 * The price shown for the assets: the bid, or the last trade.
 */
enum class DisplayPriceItem(@StringRes val labelRes: Int) {
    BID(R.string.sq_bid),
    LAST(R.string.sq_last);

    companion object {
        fun fromEntity(entity: AssetEntity.DisplayPrice): DisplayPriceItem = valueOf(entity.name)
    }
}
