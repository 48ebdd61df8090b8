/*
 * Holds a payment account with its currency and balance, checks a payment amount against that
 * balance, and flags the first account of a non-empty list as the default one.
 */
package com.mivetix.payments.domain.paymentdetails.model

import com.mivetix.payments.domain.currency.model.CurrencyEntity
import com.mivetix.payments.domain.error.PaymentError
import com.mivetix.payments.domain.util.ValidationResult
import java.math.BigDecimal

data class AccountEntity(
    val accountNumber: String,
    val displayName: String,
    val currency: CurrencyEntity,
    val amount: BigDecimal,
    val isDefaultAccount: Boolean = false,
) {
    /**
     * True only when the currency codes match and the payment exceeds the balance; in any other
     * currency it returns false, so 500 EUR against a 100 USD account is not too high.
     */
    fun isAmountTooHigh(
        paymentAmount: BigDecimal,
        currency: String,
    ) = (currency == this.currency.code && paymentAmount > amount)

    companion object {
        // An empty list gives NoAccounts. Otherwise only index 0 is copied with the flag set, and
        // later entries keep whatever flag they already carry.
        fun setDefaultAccount(accounts: List<AccountEntity>): ValidationResult<List<AccountEntity>> {
            if (accounts.isEmpty()) {
                return ValidationResult.error(PaymentError.NoAccounts)
            }

            return ValidationResult.success(
                accounts.mapIndexed { index, account ->
                    if (index == 0) {
                        account.copy(
                            isDefaultAccount = true,
                        )
                    } else {
                        account
                    }
                },
            )
        }
    }
}
