/*
 * Holds the result of an e-bill subscription request.
 */
package com.mivetix.payments.domain.ebill.connection.model.data

data class EBillSubscriptionData(
    val subscriptionCompleted: Boolean,
    val subscriptionUrl: String? = null,
)
