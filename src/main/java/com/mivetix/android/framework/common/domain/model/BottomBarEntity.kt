/*
 * Enumerates three bottom bar destinations; ordinals follow declaration order.
 */
package com.mivetix.android.framework.common.domain.model

enum class BottomBarEntity {
    ACCOUNT, INSPIRATION, MARKET
}
