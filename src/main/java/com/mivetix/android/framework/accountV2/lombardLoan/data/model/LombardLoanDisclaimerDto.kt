/*
 * Maps the disclaimer response to its domain entity, passing strings through unchanged and
 * converting the content tree only when it is present.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerEntity

data class LombardLoanDisclaimerDto(
    val acceptDisclaimerParam: String?,
    val cancelButton: String?,
    val content: LombardLoanDisclaimerContentDto?,
    val disclaimerUrl: String?,
    val okButton: String,
) {
    fun toEntity(): LombardLoanDisclaimerEntity {
        return LombardLoanDisclaimerEntity(
            acceptDisclaimerParam = acceptDisclaimerParam,
            cancelButton = cancelButton,
            content = content?.toEntity(),
            disclaimerUrl = disclaimerUrl,
            okButton = okButton,
        )
    }
}
