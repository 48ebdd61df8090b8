/*
 * Holds the fixed three-page e-bill tutorial and the current page index, from which completion is
 * worked out.
 */
package com.mivetix.payments.domain.ebill.tutorial.model

data class EBillTutorialEntity private constructor(
    val items: List<EBillTutorialPageEntity>,
    val currentPagePosition: Int = 0,
) {

    /**
     * Computed once at construction: with three pages lastIndex is 2, so only position 2 gives
     * true.
     */
    val isTutorialCompleted: Boolean = currentPagePosition == items.lastIndex

    companion object {

        fun create(): EBillTutorialEntity {
            return EBillTutorialEntity(
                listOf(
                    EBillTutorialPageEntity.Activation,
                    EBillTutorialPageEntity.IssuerSelection,
                    EBillTutorialPageEntity.InvoicesInfo,
                ),
            )
        }
    }
}
