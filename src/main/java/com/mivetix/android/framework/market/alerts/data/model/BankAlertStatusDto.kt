/*
 * Carries one subscribe flag, with no mapping to a domain entity.
 */
package com.mivetix.android.framework.market.alerts.data.model

data class BankAlertStatusDto(
    val subscribe: Boolean
)
