package com.mivetix.payments.domain.paymentdetails.model

/**
 * Same constant names as PaymentTypeUi and PaymentTypeData, which are converted with valueOf.
 */
enum class PaymentTypeEntity {
    SWISS,
    QR,
    CAC,
    CAC_SIMPLE,
    FOREIGN,
    EBILL,
    BVR;

    /**
     * Types whose beneficiary must have a postal address before the amount step.
     */
    fun isAddressMandatory(): Boolean = this in ADDRESS_MANDATORY_TYPES

    private companion object {
        val ADDRESS_MANDATORY_TYPES = listOf(SWISS, QR, CAC, FOREIGN)
    }
}
