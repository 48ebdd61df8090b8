/*
 * Builds the outgoing lombard loan request from the domain entity, passing its signUrlParams map
 * straight through; no key or value is checked or changed.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.RequestLombardLoanEntity

data class RequestLombardLoanDto(
    val signUrlParams: Map<String, String>
) {
    companion object {
        fun fromEntity(entity: RequestLombardLoanEntity) =
            RequestLombardLoanDto(
                signUrlParams = entity.signUrlParams
            )
    }
}
