package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * Which price alerts a quote supports: none, all options, or a limited set.
 */
enum class PriceAlertableTypeEntity {
    NONE,
    FULL_OPTION,
    LIMITED_OPTION,
}
