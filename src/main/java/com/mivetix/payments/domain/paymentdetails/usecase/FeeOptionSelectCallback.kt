/*
 * Forwards a fee option, which may be null, to PaymentDetailsUseCase.onFeeOptionSelect.
 */
package com.mivetix.payments.domain.paymentdetails.usecase

import com.mivetix.payments.domain.paymentdetails.model.FeesOption


class FeeOptionSelectCallback(private val receiver: Any?) : (FeesOption?) -> Unit {
    /**
     * A null option is passed through unchanged, not filtered out.
     */
    override fun invoke(feesOption: FeesOption?) {
        (receiver as PaymentDetailsUseCase).onFeeOptionSelect(feesOption)
    }
}
