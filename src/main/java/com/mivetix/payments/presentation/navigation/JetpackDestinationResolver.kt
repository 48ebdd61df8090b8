/*
 * Translates screen-level Destination values into the Jetpack Navigation NavDirections that a
 * NavController executes, so screens can name where to go without knowing action ids. The outer
 * when dispatches on each screen's destination type. An inner when then picks the generated action
 * and copies the destination's fields into its arguments in the order that action declares; it
 * must cover every case of that type to compile. The e-bill cases match single subtypes directly,
 * and anything not matched, including Destination.Up, falls to the else branch and throws
 * IllegalArgumentException. JetpackNavigator calls resolve only after handling Destination.Up
 * itself.
 */
package com.mivetix.payments.presentation.navigation

import androidx.navigation.NavDirections

import com.mivetix.payments.presentation.navigation.model.Destination
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.BeneficiaryAddressDestinations
import com.mivetix.payments.presentation.ui.screen.beneficiaryaddress.BeneficiaryAddressFragmentDirections
import com.mivetix.payments.presentation.ui.screen.beneficiarydetails.BeneficiaryDetailsDestination
import com.mivetix.payments.presentation.ui.screen.beneficiarydetails.BeneficiaryDetailsFragmentDirections
import com.mivetix.payments.presentation.ui.screen.ebill.portal.EBillPortalDestinations
import com.mivetix.payments.presentation.ui.screen.ebill.portal.EBillPortalDialogDirections
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.EBillTaCDestinations
import com.mivetix.payments.presentation.ui.screen.ebill.termsconditions.EBillTaCWelcomeFragmentDirections
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.EBillTutorialDestinations
import com.mivetix.payments.presentation.ui.screen.ebill.tutorial.EBillTutorialFragmentDirections
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.ExistingPaymentDetailsDestinations
import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.ExistingPaymentDetailsFragmentDirections
import com.mivetix.payments.presentation.ui.screen.main.MainDestination
import com.mivetix.payments.presentation.ui.screen.main.MainFragmentDirections
import com.mivetix.payments.presentation.ui.screen.paymentdetails.PaymentDetailsDestinations
import com.mivetix.payments.presentation.ui.screen.paymentdetails.PaymentDetailsFragmentDirections
import com.mivetix.payments.presentation.ui.screen.paymentdetails.mapper.toNavItem
import com.mivetix.payments.presentation.ui.screen.paymentreview.PaymentReviewDestinations
import com.mivetix.payments.presentation.ui.screen.paymentreview.PaymentReviewFragmentDirections
import com.mivetix.payments.presentation.ui.screen.qrscan.QrBillDestinations
import com.mivetix.payments.presentation.ui.screen.qrscan.QrBillFragmentDirections

/**
 * Holds no state; all resolving lives in the companion, so callers use
 * JetpackDestinationResolver.resolve without creating an instance, and repeated calls with equal
 * destinations build equal directions.
 */
class JetpackDestinationResolver {

    companion object {
        /**
         * Each Directions class is generated from one fragment's actions in the navigation graph,
         * so the result suits a NavController currently at that fragment. For example, a
         * BeneficiaryDetailsDestination.ToPaymentDetails yields a
         * BeneficiaryDetailsFragmentDirections action, with its UI currency amount converted
         * through toNavItem and a null amount passed on as null.
         */
        fun resolve(destination: Destination): NavDirections = when (destination) {
            is MainDestination -> when (destination) {
                // Argument-free destinations are matched by equality rather than with is, since
                // they carry no fields to copy into the action.
                MainDestination.ToQrBill -> MainFragmentDirections.gotoQrBill()
                MainDestination.ToCustomerCare -> MainFragmentDirections.gotoCustomerCare()
                is MainDestination.ToExistingPaymentDetails -> MainFragmentDirections.gotoExistingPaymentDetails(destination.payment)
                // A domestic payment starts at beneficiary details with no arguments; the QR bill
                // family below reaches the same screen the same way from its own fragment.
                MainDestination.ToDomestic -> MainFragmentDirections.gotoBeneficiaryDetails()
                MainDestination.ToInternational -> TODO()
                is MainDestination.ToBeneficiaryAddress -> MainFragmentDirections.gotoBeneficiaryAddress(
                    destination.beneficiary,
                    destination.paymentType
                )

                is MainDestination.ToPaymentDetails -> MainFragmentDirections.gotoPaymentDetails(
                    destination.beneficiary,
                    destination.paymentType,
                    destination.currencyAmount,
                    destination.beneficiaryAddress
                )

                is MainDestination.ToTermsAndConditions -> MainFragmentDirections.gotoEBillTermsAndConditions()
                is MainDestination.ToEBillError -> MainFragmentDirections.gotoEBillError()
            }

            is BeneficiaryDetailsDestination -> when (destination) {
                is BeneficiaryDetailsDestination.ToBeneficiaryAddress -> BeneficiaryDetailsFragmentDirections.gotoBeneficiaryAddress(
                    destination.beneficiary,
                    destination.paymentType
                )
                is BeneficiaryDetailsDestination.ToPaymentDetails -> BeneficiaryDetailsFragmentDirections.gotoPaymentDetails(
                    destination.beneficiary,
                    destination.paymentType,
                    destination.currencyAmountUi?.toNavItem(),
                    destination.beneficiaryAddress
                )
            }

            is BeneficiaryAddressDestinations -> when (destination) {
                is BeneficiaryAddressDestinations.ToPaymentDetails -> BeneficiaryAddressFragmentDirections.gotoPaymentDetails(
                    destination.beneficiary,
                    destination.paymentType,
                    destination.currencyAmount,
                    destination.beneficiaryAddress
                )
            }

            is QrBillDestinations -> when (destination) {
                is QrBillDestinations.ToDomesticAmount -> QrBillFragmentDirections.gotoPaymentDetails(
                    destination.beneficiary,
                    destination.paymentType,
                    destination.currencyAmount,
                    destination.beneficiaryAddress,
                    destination.remittanceInfo
                )
                is QrBillDestinations.ToDomesticAddress -> QrBillFragmentDirections.gotoBeneficiaryAddress(
                    destination.beneficiary,
                    destination.paymentType,
                    destination.currencyAmount,
                    destination.remittanceInfo
                )
                // The QR bill and existing-payment families also pass remittanceInfo. They go to
                // the address screen or straight to payment details depending on which destination
                // the caller built: the amount variant carries a beneficiary address and the
                // address variant does not.
                QrBillDestinations.ToDomestic -> QrBillFragmentDirections.gotoBeneficiaryDetails()
            }
            is PaymentDetailsDestinations -> when (destination) {
                is PaymentDetailsDestinations.ToPaymentReview -> PaymentDetailsFragmentDirections.gotoPaymentReview(
                    destination.beneficiary,
                    destination.currencyAmount,
                    destination.paymentSummary,
                    destination.paymentType,
                    destination.beneficiaryAddress
                )
            }
            is PaymentReviewDestinations -> when (destination) {
                // The generic error and the device-not-secured error both open the result screen
                // with success false and a null payment id, leaving the third argument to the
                // generated default. Success passes true with the payment id and execution date.
                PaymentReviewDestinations.ToErrorScreen -> PaymentReviewFragmentDirections.gotoPaymentResult(
                    false,
                    null
                )
                is PaymentReviewDestinations.ToSuccessScreen -> PaymentReviewFragmentDirections.gotoPaymentResult(
                    true,
                    destination.paymentId,
                    destination.executionDate
                )
                is PaymentReviewDestinations.ToDeviceNotSecuredErrorScreen -> PaymentReviewFragmentDirections.gotoPaymentResult(
                    false, null
                )
            }
            is ExistingPaymentDetailsDestinations -> when (destination) {
                is ExistingPaymentDetailsDestinations.ToDomesticAddress -> ExistingPaymentDetailsFragmentDirections.toDomesticAddress(
                    destination.beneficiary,
                    destination.paymentType,
                    destination.currencyAmount,
                    destination.remittanceInfo
                )
                is ExistingPaymentDetailsDestinations.ToDomesticAmount -> ExistingPaymentDetailsFragmentDirections.toDomesticAmount(
                    destination.beneficiary,
                    destination.paymentType,
                    destination.currencyAmount,
                    destination.beneficiaryAddress,
                    destination.remittanceInfo
                )
            }

            is EBillTutorialDestinations.ToTermsAndConditions -> EBillTutorialFragmentDirections.toEBillTermsAndConditions()
            is EBillTaCDestinations.ToEBillForm -> EBillTaCWelcomeFragmentDirections.toEBillTecForm()
            is EBillPortalDestinations.ToPaymentsList -> EBillPortalDialogDirections.gotoMain()
            is EBillTutorialDestinations.ToTutorial -> MainFragmentDirections.gotoEBillTutorial()
            else -> throw IllegalArgumentException("Unknown Destination: $destination")
        }
    }
}
