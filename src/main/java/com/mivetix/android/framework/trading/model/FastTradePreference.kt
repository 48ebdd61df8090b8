/*
 * Field list plus, per string key, a list of shared field ids.
 */
package com.mivetix.android.framework.trading.model

data class FastTradePreference(
    val fields: List<FastTradeSharePreference>,
    val shareFields: Map<String, List<FastTradeSharePreference.Id>>
)
