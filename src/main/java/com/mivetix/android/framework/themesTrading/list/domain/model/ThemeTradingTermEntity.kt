package com.mivetix.android.framework.themesTrading.list.domain.model

/**
 * The backend sends the term as the ordinal of these constants, ALL being the "no term" filter
 * value; keep the order.
 */
enum class ThemeTradingTermEntity {
    ALL,
    SHORT,
    MID,
    LONG,
    ;

    companion object {
        /**
         * An unknown ordinal counts as ALL.
         */
        fun fromOrdinal(ordinal: Int): ThemeTradingTermEntity = entries.getOrNull(ordinal) ?: ALL
    }
}
