/*
 * Lombard loan statuses for the screen, converted from the domain enum by constant name.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanStatusEntity

enum class LombardLoanStatusItem {
    INVALID,
    MODIFIABLE,
    MODIFICATION_PENDING,
    NO_LOAN,
    READ;

    companion object {
        /**
         * A domain name missing here throws IllegalArgumentException.
         */
        internal fun fromEntity(entity: LombardLoanStatusEntity): LombardLoanStatusItem = valueOf(entity.name)
    }
}
