/*
 * Five content kinds, each mapped to the domain enum constant with the same name.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerContentTypeEntity

enum class LombardLoanDisclaimerContentTypeDto {
    CHECKBOX,
    HTML,
    INPUT,
    RADIO,
    SECTION;

    /**
     * valueOf throws IllegalArgumentException if the domain enum has no constant with this name.
     */
    fun toEntity(): LombardLoanDisclaimerContentTypeEntity =
        LombardLoanDisclaimerContentTypeEntity.valueOf(name)
}
