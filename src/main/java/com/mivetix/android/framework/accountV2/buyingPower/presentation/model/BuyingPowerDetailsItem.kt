/*
 * Converts a domain BuyingPowerDetailsEntity into the display model read by
 * BuyingPowerDetailsContent. fromEntity copies currency and total and maps each margin entity
 * through MarginDetailsItem.fromEntity. It builds the fixed buying-power rows with
 * buildBuyingPowerDetailsList. Those rows take labels from string resources and share the entity's
 * single currency, while margin rows carry their own name and currency.
 */
package com.mivetix.android.framework.accountV2.buyingPower.presentation.model

import com.mivetix.android.framework.R
import com.mivetix.android.framework.accountV2.buyingPower.domain.model.BuyingPowerDetailsEntity
import com.mivetix.android.framework.extension.isStrictlyNegative

internal data class BuyingPowerDetailsItem(
    val buyingPowerDetails: List<MarginDetailsItem>,
    val currency: String,
    val marginsDetails: List<MarginDetailsItem>,
    val total: String?
) {
    companion object {
        fun fromEntity(entity: BuyingPowerDetailsEntity): BuyingPowerDetailsItem {
            return BuyingPowerDetailsItem(
                buyingPowerDetails = buildBuyingPowerDetailsList(entity),
                currency = entity.currency,
                marginsDetails = entity.marginsDetails.map { MarginDetailsItem.fromEntity(it) },
                total = entity.total
            )
        }

        /**
         * Builds up to four rows in a fixed order: cash, lombard loan, open orders, accrued
         * interest. A row exists only when its display string is non-null, and listOfNotNull drops
         * the rest. For example, an entity with only cash and openOrders yields two rows in that
         * order.
         */
        private fun buildBuyingPowerDetailsList(entity: BuyingPowerDetailsEntity): List<MarginDetailsItem> {
            return listOfNotNull(
                entity.cash?.let {
                    MarginDetailsItem(
                        currency = entity.currency,
                        isNegative = entity.cashValue?.isStrictlyNegative() == true,
                        label = null,
                        labelRes = R.string.sq_cash,
                        value = it
                    )
                },
                entity.lombardLoan?.let {
                    MarginDetailsItem(
                        currency = entity.currency,
                        isNegative = entity.lombardLoanValue?.isStrictlyNegative() == true,
                        label = null,
                        labelRes = R.string.sq_lombard_loan,
                        value = it
                    )
                },
                entity.openOrders?.let {
                    MarginDetailsItem(
                        currency = entity.currency,
                        isNegative = entity.openOrdersValue?.isStrictlyNegative() == true,
                        label = null,
                        labelRes = R.string.sq_open_orders,
                        value = it
                    )
                },
                entity.accruedInterest?.let {
                    MarginDetailsItem(
                        currency = entity.currency,
                        isNegative = entity.accruedInterestValue?.isStrictlyNegative() == true,
                        label = null,
                        labelRes = R.string.sq_accrued_interest,
                        value = it
                    )
                }
            )
        }
    }
}
