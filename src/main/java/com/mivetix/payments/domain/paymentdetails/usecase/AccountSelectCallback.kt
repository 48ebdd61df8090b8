/*
 * Wraps a receiver as an (AccountEntity) -> Unit function that forwards each selected account to
 * PaymentDetailsUseCase.onAccountSelect.
 */
package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.paymentdetails.model.AccountEntity


/**
 * Bound reference to onAccountSelect.
 */
class AccountSelectCallback(private val receiver: Any?) : (AccountEntity) -> Unit {
    override fun invoke(selectedAccount: AccountEntity) {
        (receiver as PaymentDetailsUseCase).onAccountSelect(selectedAccount)
    }
}
