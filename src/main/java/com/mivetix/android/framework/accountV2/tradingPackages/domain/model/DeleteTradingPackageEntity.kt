/*
 * Outcome of a delete; the DTO turns a missing message into an empty string.
 */
package com.mivetix.android.framework.accountV2.tradingPackages.domain.model

data class DeleteTradingPackageEntity(
    val message: String
)
