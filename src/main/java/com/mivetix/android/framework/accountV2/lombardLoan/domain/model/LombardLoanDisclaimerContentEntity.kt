package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

/**
 * One node of the disclaimer tree; type tells which of the other fields apply.
 */
data class LombardLoanDisclaimerContentEntity(
    val id: String,
    val children: List<LombardLoanDisclaimerContentEntity>,
    val html: String,
    val label: String?,
    val options: List<LombardLoanDisclaimerContentDetailEntity.Radio.Option>,
    val required: Boolean,
    val styles: List<LombardLoanDisclaimerContentDetailEntity.Section.Style>,
    val title: String,
    val type: LombardLoanDisclaimerContentTypeEntity,
    val value: String?,
)
