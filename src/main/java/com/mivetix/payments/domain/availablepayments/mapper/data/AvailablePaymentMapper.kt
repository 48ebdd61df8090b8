/*
 * Maps each data-layer payment type to its domain entity and passes the caller's visibility flag
 * through.
 */
package com.mivetix.payments.domain.availablepayments.mapper.data

import com.mivetix.payments.domain.availablepayments.model.AvailablePaymentTypeEntity
import com.mivetix.payments.domain.availablepayments.model.data.AvailablePaymentTypeData

/**
 * This when has no else branch, so a new enum constant will not compile until it is mapped here.
 */
fun AvailablePaymentTypeData.toEntity(isVisible: Boolean): AvailablePaymentTypeEntity = when (this) {
    AvailablePaymentTypeData.SWISS -> AvailablePaymentTypeEntity.DomesticPaymentType(isVisible)
    AvailablePaymentTypeData.QR -> AvailablePaymentTypeEntity.QRPaymentType(isVisible)
    AvailablePaymentTypeData.FOREIGN -> AvailablePaymentTypeEntity.InternationalPaymentType(isVisible)
    AvailablePaymentTypeData.EBILL -> AvailablePaymentTypeEntity.EBillType(isVisible)
}
