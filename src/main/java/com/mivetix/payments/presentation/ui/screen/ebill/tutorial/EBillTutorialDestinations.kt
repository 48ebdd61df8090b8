/*
 * Navigation targets for the e-bill tutorial flow, given as singleton objects that fit wherever a
 * Destination is expected.
 */
package com.mivetix.payments.presentation.ui.screen.ebill.tutorial

import com.mivetix.payments.presentation.navigation.model.Destination

interface EBillTutorialDestinations : Destination {

    object ToTutorial : EBillTutorialDestinations

    object ToTermsAndConditions : EBillTutorialDestinations
}
