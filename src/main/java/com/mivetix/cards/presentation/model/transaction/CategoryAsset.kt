/*
 * Maps a category string from transaction data onto a fixed set of entries, each pairing a lookup
 * key with a drawable. The transaction mapper resolves every merchant category through fromString,
 * so this enum alone decides which icon a transaction shows.
 */
package com.mivetix.cards.presentation.model.transaction

import androidx.annotation.DrawableRes
import com.mivetix.cards.presentation.R

/**
 * Merchant category of a transaction and its icon; unknown categories are MISCELLANEOUS.
 */
enum class CategoryAsset(val key: String, @DrawableRes val icon: Int) {
    /**
     * SHOPPING, TRAVEL, HOME_AND_MAINTENANCE and MISCELLANEOUS share one drawable, so the icon
     * alone cannot tell them apart.
     */
    SHOPPING("shopping", R.drawable.cards_icon_payments),
    TRAVEL("travel", R.drawable.cards_icon_payments),
    SERVICE("service", R.drawable.cards_icon_internet),
    CASH_WITHDRAWAL("cash_withdrawal", R.drawable.cards_icon_withdraw),
    CHARGES_AND_FEES("charges_and_fees", R.drawable.cards_icon_limit),
    HOME_AND_MAINTENANCE("home_and_maintenance", R.drawable.cards_icon_payments),
    MISCELLANEOUS("misc", R.drawable.cards_icon_payments);

    companion object {
        /**
         * Keys are compared ignoring case, so "TRAVEL" and "Travel" both give TRAVEL. Null or an
         * unmatched string falls back to MISCELLANEOUS, and so does "miscellaneous", because the
         * key is "misc".
         */
        fun fromString(category: String?): CategoryAsset =
            entries.firstOrNull { it.key.equals(category, ignoreCase = true) } ?: MISCELLANEOUS
    }
}
