/*
 * Maps each alert service between its domain enum and its UI labels, converting in both directions
 * by matching constant names.
 */
package com.mivetix.android.framework.market.alerts.ui.model

import androidx.annotation.StringRes
import com.mivetix.android.framework.R
import com.mivetix.android.framework.market.alerts.domain.model.AlertServiceEntity

enum class AlertServiceItem(
    @StringRes val labelRes: Int,
    @StringRes val subLabelRes: Int
) {
    CARD_ALERT(R.string.sq_payment_cards, R.string.sq_payment_cards_description),
    /**
     * Only CARD_ALERT has a description; the others pass 0, which is not a valid Android string
     * resource id.
     */
    NEWS_ALERT(R.string.sq_news_alert, 0),
    ORDER_ALERT(R.string.sq_trade_executed, 0),
    PRICE_ALERT(R.string.sq_price_alert, 0);

    /**
     * Enum valueOf throws IllegalArgumentException when the other enum lacks a constant of the
     * same name, so both enums must keep identical names.
     */
    fun toEntity(): AlertServiceEntity {
        return AlertServiceEntity.valueOf(name)
    }

    companion object {
        fun fromEntity(entity: AlertServiceEntity): AlertServiceItem {
            return AlertServiceItem.valueOf(entity.name)
        }
    }
}
