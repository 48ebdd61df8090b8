/*
 * Builds screen state from the tutorial entity, mapping pages in their order and passing the
 * caller's callbacks through unchanged.
 */
package com.mivetix.payments.domain.ebill.tutorial.ui

import com.mivetix.payments.domain.ebill.tutorial.model.EBillTutorialEntity
import com.mivetix.payments.domain.ebill.tutorial.model.ui.EBillTutorialUi

fun EBillTutorialEntity.toUi(
    onClose: () -> Unit,
    onComplete: () -> Unit,
    onPageChanged: (position: Int) -> Unit,
): EBillTutorialUi {
    return EBillTutorialUi(
        items = items.map { it.toUi() },
        isTutorialCompleted = isTutorialCompleted,
        onClose = onClose,
        onComplete = onComplete,
        onPageChanged = onPageChanged,
    )
}
