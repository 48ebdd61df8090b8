/*
 * Converts a currency amount between its UI model and its entity, copying the amount and currency
 * fields across unchanged in either direction.
 */
package com.mivetix.payments.domain.paymentdetails.mapper.ui

import com.mivetix.payments.domain.paymentdetails.model.CurrencyAmountEntity
import com.mivetix.payments.domain.paymentdetails.model.ui.CurrencyAmountUi

internal fun CurrencyAmountUi.toEntity() = CurrencyAmountEntity(
    amount = amount,
    currency = currency
)

internal fun CurrencyAmountEntity.toUi() = CurrencyAmountUi(
    amount = amount,
    currency = currency
)
