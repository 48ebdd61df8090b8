/*
 * One currency account; its buy and sell flags decide exchange access in CashInfoEntity.
 */
package com.mivetix.android.framework.accountV2.cash.domain.model

data class CurrencyAccountEntity(
    val buy: Boolean,
    val cash: String,
    val currency: String,
    val isNegativeCash: Boolean,
    val rate: String,
    val security: String,
    val sell: Boolean,
    val total: String,
)
