package com.mivetix.payments.domain.ebill.connection.model

/**
 * eBill connection of one payment: compatibility first, then the subscription result.
 */
internal data class EBillConnectionEntity(
    val paymentId: String = "",
    val isCompatible: Boolean = false,
    val subscriptionCompleted: Boolean = false,
    val subscriptionUrl: String? = null,
) {
    val haveSubscriptionUrl: Boolean = !subscriptionUrl.isNullOrBlank()

    /**
     * A subscription is usable when it is completed or names where to complete it.
     */
    fun isValidSubscription(): Boolean = subscriptionCompleted || haveSubscriptionUrl
}
