/*
 * Holds the one navigation action used to leave the terms form screen.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.mivetix.payments.presentation.R

internal class EBillTaCFormFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no arguments, only the action ID.
         */
        fun gotoMain(): NavDirections = ActionOnlyNavDirections(R.id.goto_main)
    }
}
