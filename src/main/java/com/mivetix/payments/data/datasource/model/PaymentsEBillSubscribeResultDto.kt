package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

/**
 * subscriptionUrl is where the user finishes a subscription that is not completed yet.
 */
@JsonClass(generateAdapter = true)
data class PaymentsEBillSubscribeResultDto(
    val subscriptionCompleted: Boolean,
    val subscriptionUrl: String? = null,
)
