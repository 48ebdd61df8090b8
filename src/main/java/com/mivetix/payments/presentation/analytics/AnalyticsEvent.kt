/*
 * Defines the analytics events the payments screens send, each with its tracked event name in
 * name. Events fall under two sealed families, generic payment screens and eBill screens, so a
 * tracker can branch on the family and then read the extra fields some events carry. Events
 * without parameters are singleton objects; those with parameters are classes built for each
 * occurrence.
 */
package com.mivetix.payments.presentation.analytics

import com.mivetix.payments.presentation.ui.screen.existingpaymentdetails.model.ExistingPaymentStatusItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem

/**
 * Analytics events of the payments screens; name is the tracked event name.
 */
sealed class AnalyticsEvent(val name: String) {

    sealed class GenericPayments(name: String) : AnalyticsEvent(name) {
        object MainScreen : GenericPayments("payments_main")
        object QrCodeScan : GenericPayments("payments_qr_code_scan")
        object CountryList : GenericPayments("payments_country_list")
        object SearchBeneficiary : GenericPayments("payments_search_beneficiary")
        object BeneficiaryInfo : GenericPayments("payments_beneficiary_info")
        /**
         * From here on the payment screens carry the payment type, so every event of one screen
         * shares a name while its type varies.
         */
        class BeneficiaryAddress(val paymentType: PaymentTypeItem) : GenericPayments("payments_beneficiary_address")
        class PaymentDetails(val paymentType: PaymentTypeItem) : GenericPayments("payments_payment_details")
        class PaymentReview(val paymentType: PaymentTypeItem) : GenericPayments("payments_payment_review")
        /**
         * The status screen also carries the payment's status, so one name covers every outcome.
         */
        class PaymentStatus(
            val paymentType: PaymentTypeItem,
            val status: ExistingPaymentStatusItem,
        ) : GenericPayments("payments_payment_status")
        /**
         * reason is nullable, so an error can be tracked without a known cause.
         */
        class PaymentError(val paymentType: PaymentTypeItem, val reason: String?) : GenericPayments("payments_payment_error")
        class PaymentSuccess(val paymentType: PaymentTypeItem) : GenericPayments("payments_payment_success")
    }

    sealed class EBIllPayments(name: String) : AnalyticsEvent(name) {
        object EBillSetUp : EBIllPayments("ebill_set_up")
        object EBillDeactivation : EBIllPayments("ebill_deactivation")
        object EBillOBActivation : EBIllPayments("ebill_onboarding_activation")
        object EBillAccessPortal : EBIllPayments("ebill_access_portal")
        object EBillPortalBtn : EBIllPayments("ebill_portal_button")
        object EBillTermsAndConditions : EBIllPayments("ebill_terms_and_conditions")
    }
}
