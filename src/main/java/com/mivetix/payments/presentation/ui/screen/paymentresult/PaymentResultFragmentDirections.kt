/*
 * Offers one navigation action from the payment result screen, an action-only direction that
 * carries no arguments.
 */
package com.mivetix.payments.presentation.ui.screen.paymentresult

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.payments.presentation.R

class PaymentResultFragmentDirections private constructor() {
  companion object {
    fun gotoMain(): NavDirections = ActionOnlyNavDirections(R.id.goto_main)
  }
}
