/*
 * Lists the lombard loan states; toEntity matches each by name through valueOf, which throws
 * IllegalArgumentException if LombardLoanStatusEntity has no constant with that name.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanStatusEntity

enum class LombardLoanStatusDto {
    INVALID,
    MODIFIABLE,
    MODIFICATION_PENDING,
    NO_LOAN,
    READ;

    fun toEntity(): LombardLoanStatusEntity =
        LombardLoanStatusEntity.valueOf(name)
}
