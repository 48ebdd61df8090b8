/*
 * Lists the prices an alert can watch, each with its label resource, and maps to and from the
 * entity enum by constant name.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.market.alerts.domain.model.PriceAlertTypeEntity

/**
 * The price a price alert watches.
 */
enum class PriceAlertTypeItem(@StringRes val labelRes: Int) {
    ASK(R.string.sq_ask),
    BID(R.string.sq_bid),
    LAST(R.string.sq_last),
    LAST_CHANGE_PERCENT(R.string.sq_daily_change_percent);

    /**
     * Every constant needs a same-named PriceAlertTypeEntity, or valueOf throws
     * IllegalArgumentException.
     */
    fun toEntity(): PriceAlertTypeEntity = PriceAlertTypeEntity.valueOf(name)

    companion object {
        fun fromEntity(entity: PriceAlertTypeEntity): PriceAlertTypeItem = valueOf(entity.name)
    }
}
