/*
 * Presentation model that carries only the message text of a Lombard loan modify result, copied
 * from its domain entity.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanModifyEntity

data class LombardLoadModifyItem(
    val message: String
) {

    companion object {

        fun fromEntity(entity: LombardLoanModifyEntity): LombardLoadModifyItem {
            return LombardLoadModifyItem(entity.message)
        }

    }

}
