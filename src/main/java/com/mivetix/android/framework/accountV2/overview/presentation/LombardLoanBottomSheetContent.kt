/*
 * Supplies the content of the Lombard loan bottom sheet: it shows the LombardLoan composable for
 * the given loan, and a modification of the loan hides the sheet.
 */
package com.mivetix.android.framework.accountV2.overview.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.LombardLoan
import com.mivetix.android.framework.accountV2.lombardLoan.presentation.model.LombardLoanItem
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import kotlinx.coroutines.CoroutineScope

internal class LombardLoanBottomSheetContent(
    private val lombardLoan: LombardLoanItem,
    private val uiStateViewModel: UiStateViewModel,
    private val coroutineScope: CoroutineScope
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A new HideBottomSheetAction is built on each composition from the stored view model and
        // scope.
        LombardLoan(
            lombardLoan = lombardLoan,
            onLoanModified = HideBottomSheetAction(uiStateViewModel, coroutineScope)
        )
    }

}
