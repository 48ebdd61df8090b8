/*
 * Screen state bundling page items, the completion flag and the screen's event callbacks.
 */
package com.mivetix.payments.domain.ebill.tutorial.model.ui

data class EBillTutorialUi(
    val items: List<EBillTutorialPageItemUi>,
    val isTutorialCompleted: Boolean,
    val onClose: () -> Unit,
    val onComplete: () -> Unit,
    val onPageChanged: (Int) -> Unit,
)
