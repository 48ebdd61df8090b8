package com.mivetix.payments.domain.ebill.activation.mapper.data

import com.mivetix.payments.domain.ebill.activation.model.EBillActivationEntity
import com.mivetix.payments.domain.ebill.activation.model.data.EBillStatusData

/**
 * The eBill badge reminds a client who is not registered yet, once the reminder is no longer too
 * early.
 */
fun EBillStatusData.toActivationEntity(
    isTooEarlyToShownReminderModal: Boolean,
): EBillActivationEntity {
    val isNotRegistered = status == EBillStatusData.Status.NOT_REGISTERED
    return EBillActivationEntity(
        isNotRegistered = isNotRegistered,
        isRegistered = status == EBillStatusData.Status.REGISTERED,
        shouldShowBadge = isNotRegistered && !isTooEarlyToShownReminderModal,
        unreadInvoicesCount = invoicesCount,
    )
}
