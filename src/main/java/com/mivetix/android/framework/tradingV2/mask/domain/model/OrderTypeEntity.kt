/*
 * Order types a calculation is made for; OrderTypeItem maps to them by name.
 */
package com.mivetix.android.framework.tradingV2.mask.domain.model

enum class OrderTypeEntity {
    LIMIT,
    STOP_LIMIT,
}
