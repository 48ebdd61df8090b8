/*
 * Places the date row of an account transaction item in a ConstraintLayout: the object holds the
 * references of the quantity and net amount rows and is invoked as the date's constraint block,
 * which chooses its vertical anchors from the transaction.
 */
package com.mivetix.android.framework.market.detail.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.common.ui.Spacings

internal class AccountTransactionItemDateConstraints(
    private val spacings: Spacings,
    private val transaction: TransactionListItem.Transaction,
    private val quantityRef: ConstrainedLayoutReference,
    private val netAmountRef: ConstrainedLayoutReference
) {
    operator fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        start.linkTo(parent.start, spacings.baseline)
        // Without a net amount this row closes the item; otherwise it aligns with the net amount
        if (transaction.netAmount.isNullOrBlank()) {
            // A blank net amount counts as missing, just like null.
            top.linkTo(quantityRef.bottom)
            bottom.linkTo(parent.bottom, spacings.xSmall)
        } else {
            // Only the baseline is set here, so the date's height follows the net amount text.
            baseline.linkTo(netAmountRef.baseline)
        }
    }
}
