package com.mivetix.payments.presentation.ui.screen.ebill.termsconditions

import com.mivetix.payments.presentation.navigation.model.Destination

/**
 * Navigation targets for the eBill terms screen, which has only ToEBillForm.
 */
sealed interface EBillTaCDestinations : Destination {
    object ToEBillForm : EBillTaCDestinations
}
