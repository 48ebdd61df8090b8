/*
 * Converts domain beneficiary models into presentation items, passing the IBAN, name and reference
 * through PaymentStringFormatter; the list mapping hands its beneficiary to the single-beneficiary
 * mapping.
 */
package com.mivetix.payments.presentation.ui.screen.beneficiarylist

import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryListUi
import com.mivetix.payments.domain.beneficiarylist.model.ui.BeneficiaryUi
import com.mivetix.payments.presentation.formatter.PaymentStringFormatter
import com.mivetix.payments.presentation.ui.screen.beneficiarylist.model.BeneficiaryListItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryItem

internal object BeneficiaryListPresenter {

    /**
     * Holds the formatter object so both mappers share one reference.
     */
    private val stringFormatter: PaymentStringFormatter = PaymentStringFormatter

    fun BeneficiaryListUi.toItem(): BeneficiaryListItem =
        BeneficiaryListItem(
            onBeneficiarySelected = onBeneficiarySelected,
            beneficiary = this.beneficiary.toItem(),
        )

    /**
     * The name is kept as given and also fed to the formatter for initials, while bankName is
     * copied unchanged.
     */
    fun BeneficiaryUi.toItem(): BeneficiaryItem =
        BeneficiaryItem(
            iban = stringFormatter.formatIban(iban),
            name = name,
            initials = stringFormatter.generateBeneficiaryInitials(name),
            bankName = bankName,
            referenceNumber = stringFormatter.formatReference(referenceNumber)
        )
}
