/*
 * Turns the entity into screen state by copying its values and attaching callbacks supplied by the
 * caller.
 */
package com.mivetix.payments.domain.ebill.termsconditions.ui

import com.mivetix.payments.domain.ebill.termsconditions.model.EBillTaCEntity
import com.mivetix.payments.domain.ebill.termsconditions.model.ui.EBillTaCUi

/**
 * termsUrl is copied as already computed, so it reflects the locale in effect when the entity was
 * built, not when this runs.
 */
fun EBillTaCEntity.toUi(
    onClose: () -> Unit,
    onActivate: () -> Unit,
    onTaCSwitched: (isAccepted: Boolean) -> Unit,
): EBillTaCUi =
    EBillTaCUi(
        isTaCAccepted = isTaCAccepted,
        termsUrl = termsUrl,
        onClose = onClose,
        onActivate = onActivate,
        onTaCSwitched = onTaCSwitched,
    )
