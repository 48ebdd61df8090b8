package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * A saved beneficiary. address holds the postal lines separated by a line break; amount and
 * currency are those of the last payment to this beneficiary.
 */
@JsonClass(generateAdapter = true)
data class BeneficiaryListDto(
    val iban: String?,
    val name: String,
    val bankName: String?,
    val paymentType: PaymentTypeDto,
    val creationDate: String?,
    val referenceNumber: String?,
    val address: String?,
    val amount: BigDecimal?,
    val country: String?,
    val currency: String?,
)
