package com.mivetix.payments.domain.ebill.activation.model.data

/**
 * eBill registration status with the number of invoices waiting in the eBill portal.
 */
data class EBillStatusData(
    val status: Status,
    val invoicesCount: Int,
) {
    enum class Status {
        NOT_REGISTERED,
        REGISTERED,
        PENDING,
        BLOCKED,
    }
}
