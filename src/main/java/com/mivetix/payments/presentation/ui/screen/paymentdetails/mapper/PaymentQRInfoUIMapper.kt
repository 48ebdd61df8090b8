/*
 * Converts CurrencyAmountNavItem to and from CurrencyAmountUi by argument position, so both
 * constructors must keep amount before currency.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper

import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem

fun CurrencyAmountNavItem.toUi() = CurrencyAmountUi(
    amount,
    currency,
)

fun CurrencyAmountUi.toNavItem() = CurrencyAmountNavItem(
    amount,
    currency,
)
