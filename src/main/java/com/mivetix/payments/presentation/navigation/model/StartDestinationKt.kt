/*
 * Translates between in-graph Destination values and the parcelable StartDestination form, so a
 * destination can be held in parcelable form and turned back later. For every supported case the
 * two functions are inverses: data-carrying entries are rebuilt as new instances with the same
 * properties, and object entries map to their counterpart objects.
 */
@file:JvmName("StartDestinationKt")

package com.mivetix.payments.presentation.navigation.model

import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.EBillTutorialDestinations
import com.mivetix.payments.presentation.ui.screen.main.MainDestination

/**
 * Only MainDestination entries and EBillTutorialDestinations.ToTutorial are accepted; any other
 * Destination, Destination.Up included, reaches the else branch and throws
 * IllegalArgumentException without a message. Because of that else, a new MainDestination subtype
 * still compiles here unmapped and fails only at run time.
 */
fun Destination.toStartDestination(): StartDestination =
    when (this) {
        is MainDestination.ToBeneficiaryAddress -> StartDestination.ToBeneficiaryAddress(
            beneficiary = beneficiary,
            paymentType = paymentType
        )

        is MainDestination.ToPaymentDetails -> StartDestination.ToPaymentDetails(
            beneficiary = beneficiary,
            beneficiaryAddress = beneficiaryAddress,
            paymentType = paymentType,
            currencyAmount = currencyAmount
        )

        is MainDestination.ToExistingPaymentDetails -> StartDestination.ToExistingPaymentDetails(
            payment = payment
        )

        is MainDestination.ToDomestic -> StartDestination.ToDomestic
        is MainDestination.ToCustomerCare -> StartDestination.ToCustomerCare
        is MainDestination.ToInternational -> StartDestination.ToInternational
        is MainDestination.ToQrBill -> StartDestination.ToQrBill
        is MainDestination.ToTermsAndConditions -> StartDestination.ToTermsAndConditions
        is MainDestination.ToEBillError -> StartDestination.ToEBillError
        is EBillTutorialDestinations.ToTutorial -> StartDestination.ToTutorial
        else -> throw IllegalArgumentException()
    }

/**
 * The when covers the sealed interface without an else, so a new StartDestination entry breaks
 * compilation until mapped here; ToTutorial maps back to EBillTutorialDestinations, not
 * MainDestination.
 */
fun StartDestination.toDestination(): Destination =
    when (this) {
        is StartDestination.ToBeneficiaryAddress -> MainDestination.ToBeneficiaryAddress(
            beneficiary = beneficiary,
            paymentType = paymentType
        )

        is StartDestination.ToPaymentDetails -> MainDestination.ToPaymentDetails(
            beneficiary = beneficiary,
            beneficiaryAddress = beneficiaryAddress,
            paymentType = paymentType,
            currencyAmount = currencyAmount
        )

        is StartDestination.ToExistingPaymentDetails -> MainDestination.ToExistingPaymentDetails(
            payment = payment
        )

        is StartDestination.ToDomestic -> MainDestination.ToDomestic
        is StartDestination.ToCustomerCare -> MainDestination.ToCustomerCare
        is StartDestination.ToInternational -> MainDestination.ToInternational
        is StartDestination.ToQrBill -> MainDestination.ToQrBill
        is StartDestination.ToTermsAndConditions -> MainDestination.ToTermsAndConditions
        is StartDestination.ToEBillError -> MainDestination.ToEBillError
        is StartDestination.ToTutorial -> EBillTutorialDestinations.ToTutorial
    }
