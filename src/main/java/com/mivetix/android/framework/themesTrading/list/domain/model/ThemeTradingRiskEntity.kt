package com.mivetix.android.framework.themesTrading.list.domain.model

/**
 * The backend sends the risk as the ordinal of these constants, ALL being the "no risk" filter
 * value; keep the order.
 */
enum class ThemeTradingRiskEntity {
    ALL,
    LOW,
    MID,
    HIGH,
    ;

    companion object {
        /**
         * An unknown ordinal counts as ALL.
         */
        fun fromOrdinal(ordinal: Int): ThemeTradingRiskEntity = entries.getOrNull(ordinal) ?: ALL
    }
}
