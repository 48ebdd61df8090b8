/*
 * Defines the parcelable set of starting points a navigation graph can be opened with, so a chosen
 * start can be written to a Parcel, for example inside a Bundle. Three entries carry screen input
 * as properties and the other seven are stateless objects. Each entry mirrors one Destination, and
 * the functions in StartDestinationKt convert in both directions.
 */
package com.mivetix.payments.presentation.navigation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentDetailsItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

/**
 * Identifies a top-level destination dedicated to provide the starting point for a navigation graph.
 *
 * All navigation destinations from this class explicitly carry all of their input parameters.
 */
sealed interface StartDestination : Parcelable {

    /**
     * Every property here must be a type Parcelize can write, or the generated Parcel code does
     * not compile.
     */
    @Parcelize
    class ToBeneficiaryAddress(
        val beneficiary: BeneficiaryNavItem,
        val paymentType: PaymentTypeItem
    ) : StartDestination

    /**
     * The address and amount may be null, and both conversion functions pass null through
     * unchanged.
     */
    @Parcelize
    class ToPaymentDetails(
        val beneficiary: BeneficiaryNavItem,
        val beneficiaryAddress: BeneficiaryAddressNavItem?,
        val paymentType: PaymentTypeItem,
        val currencyAmount: CurrencyAmountNavItem?
    ) : StartDestination

    @Parcelize
    class ToExistingPaymentDetails(
        val payment: ExistingPaymentDetailsItem
    ) : StartDestination

    /**
     * Objects carry no fields, so nothing but their identity is written to the Parcel.
     */
    @Parcelize
    object ToDomestic : StartDestination

    @Parcelize
    object ToQrBill : StartDestination

    @Parcelize
    object ToCustomerCare : StartDestination

    @Parcelize
    object ToTermsAndConditions : StartDestination

    @Parcelize
    object ToInternational : StartDestination

    @Parcelize
    object ToEBillError : StartDestination

    @Parcelize
    object ToTutorial : StartDestination
}
