/*
 * Maps a domain loan entity into a flat presentation item. Nullable amount strings become empty
 * strings, and nested rates and slider values are converted by their own fromEntity factories. The
 * status is both mapped to a status item and reduced to four boolean flags the UI can read
 * directly.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanEntity
import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanStatusEntity

data class LombardLoanItem(
    val amountGranted: String,
    val amountUsed: String,
    val consolidationCurrency: String,
    val loanRates: List<LombardLoanRateItem>,
    val maximumLombardAmount: String,
    val potentialBuyingPowerIncrease: String,
    val signedContract: Boolean,
    val sliderValues: LombardLoanSliderValuesItem?,
    val status: LombardLoanStatusItem,
    val hasLoan: Boolean,
    val loanNotValidated: Boolean,
    val modifiable: Boolean,
    val pending: Boolean
) {
    companion object {
        /**
         * The four flags all come from the same status and overlap: MODIFIABLE sets hasLoan,
         * loanNotValidated and modifiable together, MODIFICATION_PENDING sets hasLoan and pending,
         * READ sets only hasLoan, NO_LOAN sets only loanNotValidated, and any other status leaves
         * all four false. sliderValues stays null when the entity has none.
         */
        fun fromEntity(entity: LombardLoanEntity) = LombardLoanItem(
            amountGranted = entity.amountGranted ?: "",
            amountUsed = entity.amountUsed ?: "",
            consolidationCurrency = entity.consolidationCurrency ?: "",
            loanRates = entity.loanRates.map { LombardLoanRateItem.fromEntity(it) },
            maximumLombardAmount = entity.maximumLombardAmount ?: "",
            potentialBuyingPowerIncrease = entity.potentialBuyingPowerIncrease ?: "",
            signedContract = entity.signedContract,
            sliderValues = entity.sliderValues?.let { LombardLoanSliderValuesItem.fromEntity(it) },
            status = LombardLoanStatusItem.fromEntity(entity.status),
            hasLoan = entity.status in listOf(
                LombardLoanStatusEntity.MODIFIABLE,
                LombardLoanStatusEntity.MODIFICATION_PENDING,
                LombardLoanStatusEntity.READ
            ),
            loanNotValidated = entity.status in listOf(LombardLoanStatusEntity.MODIFIABLE, LombardLoanStatusEntity.NO_LOAN),
            modifiable = entity.status == LombardLoanStatusEntity.MODIFIABLE,
            pending = entity.status == LombardLoanStatusEntity.MODIFICATION_PENDING
        )
    }
}
