/*
 * Groups a non-null list of buying-power changes with optional initial and after-trade entries.
 */
package com.mivetix.android.framework.trading.confirmation.domain.model

data class BuyingPowerChangesEntity(
    val afterTradeBuyingPower: BuyingPowerChangeEntity?,
    val changes: List<BuyingPowerChangeEntity>,
    val initialBuyingPower: BuyingPowerChangeEntity?
)
