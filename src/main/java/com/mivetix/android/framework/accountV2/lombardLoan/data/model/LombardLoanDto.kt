/*
 * Holds a lombard loan response and turns it into the domain LombardLoanEntity, passing most
 * fields straight across and handing each nested part to its own DTO's toEntity.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.data.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanEntity

data class LombardLoanDto(
    val amountGranted: String?,
    val amountUsed: String?,
    val consolidationCurrency: String?,
    val loanRates: List<LombardLoanRateDto>?,
    val maximumLombardAmount: String?,
    val potentialBuyingPowerIncrease: String?,
    val signedContract: Boolean,
    val sliderValues: LombardLoanSliderValuesDto?,
    val status: LombardLoanStatusDto
) {
    /**
     * A null loanRates becomes an empty list, while a null sliderValues stays null; status is
     * non-null, so it is always converted.
     */
    fun toEntity(): LombardLoanEntity {
        return LombardLoanEntity(
            amountGranted,
            amountUsed,
            consolidationCurrency,
            loanRates?.map(LombardLoanRateDto::toEntity) ?: emptyList(),
            maximumLombardAmount,
            potentialBuyingPowerIncrease,
            signedContract,
            sliderValues?.toEntity(),
            status.toEntity()
        )
    }
}
