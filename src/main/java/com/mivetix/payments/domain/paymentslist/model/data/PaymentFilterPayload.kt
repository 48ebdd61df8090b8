/*
 * Filter and paging values for one payment list request; either date bound may be null.
 */
package com.mivetix.payments.domain.paymentslist.model.data

data class PaymentFilterPayload(
    val dateFrom: Long?,
    val dateTo: Long?,
    val pageNumber: Int,
    val pageSize: Int,
)
