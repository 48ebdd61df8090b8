/*
 * Holds the disclaimer texts, the button labels and an optional link for a lombard loan.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.domain.model

data class LombardLoanDisclaimerEntity(
    val acceptDisclaimerParam: String?,
    val cancelButton: String?,
    val content: LombardLoanDisclaimerContentEntity?,
    val disclaimerUrl: String?,
    val okButton: String,
) {
    /**
     * A URL that is null, empty or only whitespace counts as no URL.
     */
    fun hasUrl(): Boolean = !disclaimerUrl.isNullOrBlank()
}
