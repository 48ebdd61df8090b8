/*
 * Defines where the payment review screen can navigate: two argument-free error screens, and a
 * success screen that carries payment data.
 */
package com.mivetix.payments.presentation.ui.screen.paymentreview

import com.mivetix.payments.presentation.navigation.model.Destination

internal sealed interface PaymentReviewDestinations : Destination {

    object ToErrorScreen : PaymentReviewDestinations
    object ToDeviceNotSecuredErrorScreen : PaymentReviewDestinations

    /**
     * A class rather than an object, because each success navigation carries its own execution
     * date and payment id.
     */
    class ToSuccessScreen(val executionDate: Long, val paymentId: String) : PaymentReviewDestinations
}
