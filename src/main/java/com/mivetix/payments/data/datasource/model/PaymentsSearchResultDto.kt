/*
 * One page of payment search results with an optional total count.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentsSearchResultDto(
    val content: List<PaymentListViewDto>,
    val totalCount: Long? = null
)
