/*
 * Supplies the dialog's only navigation action, an argument-free direction to the goto_main action
 * id.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.payments.presentation.R

class EBillPortalDialogDirections private constructor() {
    companion object {
        fun gotoMain(): NavDirections = ActionOnlyNavDirections(R.id.goto_main)
    }
}
