/*
 * Identifies the market tabs; this declaration order differs from the display order.
 */
package com.mivetix.android.framework.market.root.domain.model

enum class MarketTabEntity {
    ALERTS, NEWS, QUOTES, WATCHLISTS
}
