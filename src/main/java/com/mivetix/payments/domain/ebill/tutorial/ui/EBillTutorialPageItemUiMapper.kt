/*
 * Maps each domain tutorial page to its matching UI object, one to one.
 */
package com.mivetix.payments.domain.ebill.tutorial.ui

import com.mivetix.payments.domain.ebill.tutorial.model.EBillTutorialPageEntity
import com.mivetix.payments.domain.ebill.tutorial.model.ui.EBillTutorialPageItemUi

fun EBillTutorialPageEntity.toUi(): EBillTutorialPageItemUi {
    // Exhaustive over the sealed class, so adding a page without a branch here fails to compile.
    return when (this) {
        EBillTutorialPageEntity.Activation -> EBillTutorialPageItemUi.ActivationUi
        EBillTutorialPageEntity.IssuerSelection -> EBillTutorialPageItemUi.IssuerSelectionUi
        EBillTutorialPageEntity.InvoicesInfo -> EBillTutorialPageItemUi.InvoicesInfoUi
    }
}
