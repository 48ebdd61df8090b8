/*
 * Immutable value for one buying-power line, in which only id and name may be null.
 */
package com.mivetix.android.framework.trading.confirmation.domain.model

data class BuyingPowerChangeEntity(
    val formattedValue: String,
    val id: String?,
    val label: String,
    val name: String?,
    val value: String
)
