/*
 * Turns the domain list of available payment types into screen UI models and wires each item's
 * click back to the caller with the entity it came from. The screen-level toUi sends every entity
 * through the per-type toUi and keeps the reInitialize callback next to the items.
 */
package com.mivetix.payments.domain.availablepayments.mapper.ui

import com.mivetix.payments.domain.availablepayments.model.AvailablePaymentEntity
import com.mivetix.payments.domain.availablepayments.model.AvailablePaymentTypeEntity
import com.mivetix.payments.domain.availablepayments.model.AvailablePaymentTypeEntity.DomesticPaymentType
import com.mivetix.payments.domain.availablepayments.model.AvailablePaymentTypeEntity.EBillType
import com.mivetix.payments.domain.availablepayments.model.AvailablePaymentTypeEntity.InternationalPaymentType
import com.mivetix.payments.domain.availablepayments.model.AvailablePaymentTypeEntity.QRPaymentType
import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentScreenUi
import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentTypeUi
import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentTypeUi.Domestic
import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentTypeUi.EBill
import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentTypeUi.International
import com.mivetix.payments.domain.availablepayments.model.ui.AvailablePaymentTypeUi.QR

/**
 * The screen-level badge flag is passed to every item, but only the EBill branch uses it.
 */
fun AvailablePaymentEntity.toUi(
    reInitialize: () -> Unit,
    clickEvent: (AvailablePaymentTypeEntity) -> Unit,
) = AvailablePaymentScreenUi(
    items = items.map { entity ->
        entity.toUi(shouldShowBadge) { clickEvent(entity) }
    },
    reInitialize = reInitialize
)

/**
 * shouldShowBadge defaults to false, so calls made outside the screen mapper never show the EBill
 * badge unless they pass it.
 */
fun AvailablePaymentTypeEntity.toUi(
    shouldShowBadge: Boolean = false,
    clickEvent: (AvailablePaymentTypeEntity) -> Unit,
): AvailablePaymentTypeUi = when (this) {
    is DomesticPaymentType -> Domestic(isComingSoon, isVisible) {
        // this is the smart-cast entity that was matched, so the callback gets the same object
        // that was mapped.
        clickEvent(this)
    }
    is QRPaymentType -> QR(isComingSoon, isVisible) {
        clickEvent(this)
    }
    is InternationalPaymentType -> International(isComingSoon, isVisible) {
        clickEvent(this)
    }
    is EBillType -> EBill(isComingSoon, isVisible, shouldShowBadge) {
        clickEvent(this)
    }
}
