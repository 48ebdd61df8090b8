package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanModifyEntity

/**
 * Answer of a loan change; a refused change comes with the same shape in the error body.
 */
data class LombardLoanModifyDto(
    val message: String?
) {
    fun toEntity() = LombardLoanModifyEntity(message = message.orEmpty())
}
