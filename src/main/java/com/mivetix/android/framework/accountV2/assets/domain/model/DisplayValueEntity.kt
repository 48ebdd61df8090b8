/*
 * Values an asset row can show; AssetsViewModel maps DisplayValueItem to these by name.
 */
package com.mivetix.android.framework.accountV2.assets.domain.model

enum class DisplayValueEntity {
    DAILY_CHANGE,
    DAILY_CHANGE_PERCENT,
    LAST,
    TOTAL_VALUE,
    UNIT_COST,
}
