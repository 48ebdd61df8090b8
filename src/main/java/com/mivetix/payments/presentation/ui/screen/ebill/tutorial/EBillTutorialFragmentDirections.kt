/*
 * Provides the navigation action to the e-bill terms-and-conditions screen as NavDirections that
 * carry only the action id and no arguments.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.payments.presentation.R

class EBillTutorialFragmentDirections private constructor() {
  companion object {
    fun toEBillTermsAndConditions(): NavDirections = ActionOnlyNavDirections(R.id.to_e_bill_terms_and_conditions)
  }
}
