/*
 * UI-side counterparts of the tutorial pages, one object for each domain page.
 */
package com.mivetix.payments.domain.ebill.tutorial.model.ui

sealed class EBillTutorialPageItemUi {
    object ActivationUi : EBillTutorialPageItemUi()
    object IssuerSelectionUi : EBillTutorialPageItemUi()
    object InvoicesInfoUi : EBillTutorialPageItemUi()
}
