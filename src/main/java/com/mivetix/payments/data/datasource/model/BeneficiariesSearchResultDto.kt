/*
 * Holds the beneficiaries list of a search response; the list itself is non-null.
 */
package com.mivetix.payments.data.datasource.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeneficiariesSearchResultDto(
    val beneficiaries: List<BeneficiaryListDto>,
)
