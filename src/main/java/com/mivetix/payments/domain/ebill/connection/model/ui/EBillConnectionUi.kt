/*
 * Holds what the e-bill connection screen renders and its subscription callback.
 */
package com.mivetix.payments.domain.ebill.connection.model.ui

internal data class EBillConnectionUi(
    val isCompatible: Boolean,
    val subscriptionCompleted: Boolean,
    val subscriptionUrl: String? = null,
    val onSubscription: () -> Unit,
)
