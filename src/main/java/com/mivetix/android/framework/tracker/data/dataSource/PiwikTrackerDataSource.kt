/*
 * Sends app analytics to a Piwik tracker. Typed events are turned into category, action and name
 * strings, and all of them end in the three-string trackEvent, while both screen overloads end in
 * the path-based trackScreen. Payment events take each string from their subtype, and card events
 * take them from card fields. Onboarding dimensions are written onto the tracker's default TrackMe
 * instead of being sent as a hit of their own, so they travel with hits tracked later.
 */
package com.mivetix.android.framework.tracker.data.dataSource

import com.mivetix.android.framework.onboarding.data.model.AccountCharacteristicsDto
import com.mivetix.android.framework.tracker.data.model.TrackerEventDto
import com.mivetix.android.framework.tracker.data.model.TrackerScreenDto
import com.mivetix.payments.presentation.analytics.AnalyticsEvent
import pro.piwik.sdk.Tracker
import pro.piwik.sdk.extra.TrackHelper

class PiwikTrackerDataSource(
    private val tracker: Tracker,
) : TrackerDataSource {

    private companion object {
        /**
         * Placeholder for any category or action that has no meaningful value.
         */
        private const val EVENT_NO_VALUE = "none"
        /**
         * Fixed custom dimension slot ids used by setOnboardingDimensions; changing one writes
         * that field into a different dimension.
         */
        private const val BRANDING_DIMENSION_ID = 2
        private const val BOOKING_CENTER_DIMENSION_ID = 3
        private const val PRODUCT_DIMENSION_ID = 4
        private const val REGISTRATION_DIMENSION_ID = 5
        private const val PERSON_DIMENSION_ID = 6
    }

    /**
     * The when over the sealed DTO is exhaustive, so a new TrackerEventDto subtype will not
     * compile until it is routed here.
     */
    override fun trackEvent(event: TrackerEventDto) {
        when (event) {
            is TrackerEventDto.Payments -> trackPaymentsEvents(event)
            is TrackerEventDto.Cards -> trackCardsEvents(event)
        }
    }

    override fun trackEvent(
        category: String,
        action: String,
        name: String,
    ) {
        // Builds one event hit and sends it through the injected tracker; every typed event is
        // finally sent from here.
        TrackHelper.track()
            .event(category, action)
            .name(name)
            .with(tracker)
    }

    override fun trackScreen(screen: TrackerScreenDto) {
        // Delegates so that both overloads share one hit-building path.
        trackScreen(screen.path)
    }

    override fun trackScreen(path: String) {
        TrackHelper.track()
            .screen(path)
            .with(tracker)
    }

    override fun setOnboardingDimensions(dimensions: AccountCharacteristicsDto?) {
        // Writes to the default TrackMe and never calls with(tracker), so no hit is sent here. A
        // null dimensions object puts an empty string in all five slots.
        TrackHelper.track(tracker.defaultTrackMe)
            .dimension(BRANDING_DIMENSION_ID, dimensions?.branding ?: "")
            .dimension(BOOKING_CENTER_DIMENSION_ID, dimensions?.bookingCenter ?: "")
            .dimension(PRODUCT_DIMENSION_ID, dimensions?.productType ?: "")
            .dimension(REGISTRATION_DIMENSION_ID, dimensions?.registrationType ?: "")
            .dimension(PERSON_DIMENSION_ID, dimensions?.personType ?: "")
    }

    private fun trackPaymentsEvents(event: TrackerEventDto.Payments) {
        // Category is the payment type name for payment-flow steps and "none" for screens and
        // e-bill actions. Because this when is an expression over the sealed event type, it must
        // cover every subtype. For example, PaymentDetails with a paymentType named X gives
        // category X.
        val category = when (event.event) {
            is AnalyticsEvent.GenericPayments.MainScreen,
            AnalyticsEvent.EBIllPayments.EBillSetUp,
            AnalyticsEvent.EBIllPayments.EBillDeactivation,
            AnalyticsEvent.EBIllPayments.EBillOBActivation,
            AnalyticsEvent.EBIllPayments.EBillAccessPortal,
            AnalyticsEvent.EBIllPayments.EBillPortalBtn,
            AnalyticsEvent.EBIllPayments.EBillTermsAndConditions,
            is AnalyticsEvent.GenericPayments.QrCodeScan,
            is AnalyticsEvent.GenericPayments.CountryList,
            is AnalyticsEvent.GenericPayments.SearchBeneficiary,
            is AnalyticsEvent.GenericPayments.BeneficiaryInfo,
            -> EVENT_NO_VALUE

            is AnalyticsEvent.GenericPayments.BeneficiaryAddress -> event.event.paymentType.name
            is AnalyticsEvent.GenericPayments.PaymentDetails -> event.event.paymentType.name
            is AnalyticsEvent.GenericPayments.PaymentReview -> event.event.paymentType.name
            is AnalyticsEvent.GenericPayments.PaymentStatus -> event.event.paymentType.name
            is AnalyticsEvent.GenericPayments.PaymentError -> event.event.paymentType.name
            is AnalyticsEvent.GenericPayments.PaymentSuccess -> event.event.paymentType.name
        }
        // Only errors and statuses carry an action value
        val action = if ((event.event is AnalyticsEvent.GenericPayments.MainScreen ||
                event.event is AnalyticsEvent.GenericPayments.BeneficiaryAddress ||
                event.event is AnalyticsEvent.GenericPayments.BeneficiaryInfo ||
                event.event is AnalyticsEvent.GenericPayments.CountryList ||
                event.event is AnalyticsEvent.GenericPayments.QrCodeScan ||
                event.event is AnalyticsEvent.GenericPayments.PaymentDetails ||
                event.event is AnalyticsEvent.GenericPayments.PaymentReview ||
                event.event is AnalyticsEvent.GenericPayments.PaymentSuccess ||
                event.event is AnalyticsEvent.GenericPayments.SearchBeneficiary ||
                event.event == AnalyticsEvent.EBIllPayments.EBillAccessPortal ||
                event.event == AnalyticsEvent.EBIllPayments.EBillTermsAndConditions ||
                event.event == AnalyticsEvent.EBIllPayments.EBillDeactivation ||
                event.event == AnalyticsEvent.EBIllPayments.EBillOBActivation ||
                event.event == AnalyticsEvent.EBIllPayments.EBillPortalBtn) ||
            event.event == AnalyticsEvent.EBIllPayments.EBillSetUp
        ) {
            EVENT_NO_VALUE
        } else {
            // After the exclusion list above, only PaymentError and PaymentStatus should reach
            // this point. PaymentError with a null reason falls back to "none", and PaymentStatus
            // uses its status name, so a status named Y gives action Y. Any other type that
            // reaches here throws.
            when (event.event) {
                is AnalyticsEvent.GenericPayments.PaymentError -> event.event.reason ?: EVENT_NO_VALUE
                is AnalyticsEvent.GenericPayments.PaymentStatus -> event.event.status.name
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // The name comes from the event's own name in both families. An event in neither family
        // gives null, and then no hit is tracked.
        val name = when (event.event) {
            is AnalyticsEvent.GenericPayments -> event.event.name
            is AnalyticsEvent.EBIllPayments -> event.event.name
            else -> null
        }
        name?.let {
            trackEvent(category, action, name)
        }
    }

    private fun trackCardsEvents(event: TrackerEventDto.Cards) {
        // Card events carry no action, so only the card name and the formatted name vary between
        // hits.
        trackEvent(
            category = event.event.cardName,
            action = EVENT_NO_VALUE,
            name = event.event.formattedName,
        )
    }
}
