package com.mivetix.payments.domain.paymentdetails.model.data

import com.mivetix.payments.domain.currency.model.data.CurrencyData
import java.math.BigDecimal

/**
 * A debit account; displayName may be missing.
 */
data class AccountData(
    val accountNumber: String,
    val displayName: String?,
    val currency: CurrencyData,
    val amount: BigDecimal,
)
