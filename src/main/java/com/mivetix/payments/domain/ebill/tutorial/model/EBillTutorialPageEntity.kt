/*
 * A closed set of tutorial pages, so a when over it needs no else branch.
 */
package com.mivetix.payments.domain.ebill.tutorial.model

sealed class EBillTutorialPageEntity {
    object Activation : EBillTutorialPageEntity()
    object IssuerSelection : EBillTutorialPageEntity()
    object InvoicesInfo : EBillTutorialPageEntity()
}
