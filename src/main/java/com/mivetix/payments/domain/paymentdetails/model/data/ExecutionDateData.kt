package com.mivetix.payments.domain.paymentdetails.model.data

/**
 * The first possible execution date and the unavailable dates, all in UTC millis.
 */
data class ExecutionDateData(
    val date: Long,
    val unavailableDates: List<Long>,
)
