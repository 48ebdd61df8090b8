/*
 * Builds the navigation to the payment result destination. The companion factory wraps the success
 * flag, optional payment id and execution date in a NavDirections, and its arguments getter writes
 * them into a Bundle.
 */
package com.mivetix.payments.presentation.ui.screen.paymentreview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mivetix.payments.presentation.R

class PaymentReviewFragmentDirections private constructor() {
    companion object {
        fun gotoPaymentResult(
            isSuccess: Boolean,
            paymentId: String?,
            executionDate: Long = 0L,
        ): NavDirections =
            GotoPaymentResult(
                isSuccess,
                paymentId,
                executionDate,
            )
    }

    private data class GotoPaymentResult(
        val isSuccess: Boolean,
        val paymentId: String?,
        val executionDate: Long = 0L,
    ) : NavDirections {
        /**
         * Ties these arguments to the goto_payment_result navigation action.
         */
        override val actionId: Int = R.id.goto_payment_result

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, and a null paymentId is stored as null
                // under its key.
                val result = Bundle()
                result.putBoolean("isSuccess", this.isSuccess)
                result.putLong("executionDate", this.executionDate)
                result.putString("paymentId", this.paymentId)
                return result
            }
    }
}
