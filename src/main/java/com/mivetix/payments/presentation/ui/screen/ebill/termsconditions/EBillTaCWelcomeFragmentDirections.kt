/*
 * Provides the argument-free navigation action from the welcome screen to the terms form.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.mivetix.payments.presentation.R

internal class EBillTaCWelcomeFragmentDirections private constructor() {
    companion object {
        /**
         * Holds the action ID only and passes no arguments.
         */
        fun toEBillTecForm(): NavDirections = ActionOnlyNavDirections(R.id.to_e_bill_tec_form)
    }
}
