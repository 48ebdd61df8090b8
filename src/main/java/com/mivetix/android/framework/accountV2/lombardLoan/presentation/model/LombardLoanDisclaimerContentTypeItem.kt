/*
 * Presentation counterpart of the domain content type, converted one-to-one by constant name.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerContentTypeEntity

enum class LombardLoanDisclaimerContentTypeItem {
    CHECKBOX,
    HTML,
    INPUT,
    RADIO,
    SECTION;

    companion object {
        fun fromEntity(entity: LombardLoanDisclaimerContentTypeEntity): LombardLoanDisclaimerContentTypeItem {
            // valueOf throws IllegalArgumentException when the entity name has no matching
            // constant here.
            return LombardLoanDisclaimerContentTypeItem.valueOf(entity.name)
        }
    }
}
