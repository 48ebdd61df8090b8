/*
 * Pairs a BigDecimal amount with a currency string, compared by value.
 */
package com.mivetix.payments.presentation.ui.screen.paymentdetails.model

import java.math.BigDecimal

data class PaymentInfoItem(val amount: BigDecimal, val currency: String)
