/*
 * Turns an eBill connection entity into its UI model. Compatibility, subscription state and URL
 * are copied as they are, and the caller's subscription action is attached.
 */
package com.mivetix.payments.domain.ebill.connection.mapper.ui

import com.mivetix.payments.domain.ebill.connection.model.EBillConnectionEntity
import com.mivetix.payments.domain.ebill.connection.model.ui.EBillConnectionUi

internal fun EBillConnectionEntity.toUi(onSubscription: () -> Unit) = EBillConnectionUi(
    isCompatible = isCompatible,
    subscriptionCompleted = subscriptionCompleted,
    subscriptionUrl = subscriptionUrl,
    onSubscription = onSubscription,
)
