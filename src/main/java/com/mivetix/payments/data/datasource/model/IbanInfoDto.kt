/*
 * Holds an IBAN, its required payment type and the bank name.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IbanInfoDto(
    val iban: String?,
    val paymentType: PaymentTypeDto,
    val bankName: String?
)
