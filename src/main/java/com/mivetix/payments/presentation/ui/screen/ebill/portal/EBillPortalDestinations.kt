/*
 * Declares the navigation destinations the e-bill portal can target, here only the payments list.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.portal

import com.mivetix.payments.presentation.navigation.model.Destination

internal interface EBillPortalDestinations : Destination {
    object ToPaymentsList : EBillPortalDestinations
}
