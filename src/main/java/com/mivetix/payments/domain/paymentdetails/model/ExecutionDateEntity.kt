/*
 * Holds an execution date and a list of unavailable dates, all as Long values.
 */
package com.mivetix.payments.domain.paymentdetails.model

internal data class ExecutionDateEntity(
    val date: Long,
    val unavailableDates: List<Long>,
)
