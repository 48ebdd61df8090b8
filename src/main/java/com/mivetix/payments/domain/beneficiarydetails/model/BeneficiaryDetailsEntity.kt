/*
 * Combines beneficiary IBAN, name, bank name, payment type and reference number, and derives
 * whether a reference number or address is required and whether the whole set is valid.
 */
package com.mivetix.payments.domain.beneficiarydetails.model

import com.mivetix.payments.domain.paymentdetails.model.PaymentTypeEntity

data class BeneficiaryDetailsEntity(
    val iban: BeneficiaryDetailsIbanEntity? = null,
    val name: BeneficiaryDetailsNameEntity? = null,
    val bankName: String? = null,
    val paymentType: PaymentTypeEntity = PaymentTypeEntity.SWISS,
    val referenceNumber: BeneficiaryDetailsReferenceNumberEntity? = null,
) {
    val isReferenceNumberMandatory: Boolean = iban?.isQrIban == true
    val referenceNumberIfMandatory: BeneficiaryDetailsReferenceNumberEntity? = referenceNumber.takeIf { isReferenceNumberMandatory }
    val isAddressMandatory: Boolean = paymentType.isAddressMandatory()
    /**
     * A reference number only counts when the IBAN is a QR-IBAN; otherwise it may be absent or
     * invalid.
     */
    val isValid: Boolean =
        name != null
            && name.isValid
            && iban != null
            && iban.isValid
            && (!isReferenceNumberMandatory || (referenceNumber != null && referenceNumber.isValid))
}
