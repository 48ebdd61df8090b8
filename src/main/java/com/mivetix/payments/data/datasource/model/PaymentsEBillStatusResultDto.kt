/*
 * Parsed eBill status; eligibleBillerCount falls back to 0 when the key is absent.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentsEBillStatusResultDto(
    val billStatus: PaymentTypeEBillStatusDto,
    val eligibleBillerCount: Int = 0,
)
